/*
 * Builds name(types)return strings, ending every parameter type with a semicolon: a function f
 * taking parameters of types A and B and returning R gives f(A;B;)R, with types written by their
 * toString.
 */
package unnamed;

/** JVM-like signatures of functions for messages. */
public final class DescriptorSignatures {
    public static final DescriptorSignatures INSTANCE = new DescriptorSignatures();

    private DescriptorSignatures() {
    }

    public static String signatureOf(FunctionDescriptor descriptor) {
        StringBuilder result = new StringBuilder(descriptor.getName().asString()).append('(');
        for (ValueParameterDescriptor parameter : descriptor.getValueParameters()) {
            result.append(parameter.getType()).append(';');
        }
        return result.append(')').append(descriptor.getReturnType()).toString();
    }
}
