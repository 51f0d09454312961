/*
 * Turns a function descriptor into one line of text: its default rendering, then " | ", then its
 * signature. For rendering "foo(): Int" and signature "s", the result is "foo(): Int | s".
 */
package unnamed;

final class DescriptorFormatter extends LambdaBase implements Converter {
    public static final DescriptorFormatter INSTANCE = new DescriptorFormatter();

    @Override
    public Object transform(Object value) {
        FunctionDescriptor descriptor = (FunctionDescriptor) value;
        Intrinsics.checkParameterIsNotNull(descriptor, "descriptor");
        String rendered = DescriptorTextRenderer.DEFAULT.render(descriptor);
        DescriptorSignatures signatures = DescriptorSignatures.INSTANCE;
        return rendered + " | " + DescriptorSignatures.signatureOf(descriptor);
    }

    DescriptorFormatter() {
        super(1);
    }
}
