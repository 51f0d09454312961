/*
 * Builder step for a signature table that declares two parameters and a return type on a function
 * builder. All three use the same type name with the preset qualifiers.
 */
package unnamed;

final class MethodRegistrationLambda extends LambdaBase implements Converter {
    final String name;

    @Override
    public Object transform(Object receiver) {
        SignatureBuilder.ClassBuilder.FunctionBuilder builder = (SignatureBuilder.ClassBuilder.FunctionBuilder) receiver;
        Intrinsics.checkParameterIsNotNull(builder, "receiver$0");
        builder.parameter(this.name, TypeQualifierPresets.parameterQualifiers());
        builder.parameter(this.name, TypeQualifierPresets.parameterQualifiers());
        builder.returns(this.name, TypeQualifierPresets.returnQualifiers());
        return Unit.INSTANCE;
    }

    MethodRegistrationLambda(SignatureTable table, String typeName1, String typeName2, String typeName3, String typeName4, String typeName5, String typeName6, String typeName7, String typeName8, String typeName9) {
        super(1);
        // Only typeName6 is kept. It serves both parameters and the return type.
        this.name = typeName6;
    }
}
