/*
 * Writes a declaration as its name, adding a fun prefix and a parameter list for functions and a
 * return type for any callable.
 */
package unnamed;

/** Renders declarations as text. */
public class DescriptorTextRenderer {
    public static final DescriptorTextRenderer DEFAULT = new DescriptorTextRenderer();

    public String render(DeclarationDescriptor descriptor) {
        StringBuilder result = new StringBuilder();
        if (descriptor instanceof FunctionDescriptor) {
            result.append("fun ");
        }
        result.append(descriptor.getName().asString());
        // A declaration that is not callable stops at its bare name.
        if (descriptor instanceof CallableDescriptor) {
            CallableDescriptor callable = (CallableDescriptor) descriptor;
            if (descriptor instanceof FunctionDescriptor) {
                result.append('(');
                // Empty before the first parameter so the comma goes only between parameters, as
                // in f(x: A, y: B).
                String separator = "";
                for (ValueParameterDescriptor parameter : callable.getValueParameters()) {
                    result.append(separator).append(parameter.getName().asString()).append(": ").append(parameter.getType());
                    separator = ", ";
                }
                result.append(')');
            }
            // A callable that is not a function still gets this suffix, giving name: Type.
            if (callable.getReturnType() != null) {
                result.append(": ").append(callable.getReturnType());
            }
        }
        return result.toString();
    }
}
