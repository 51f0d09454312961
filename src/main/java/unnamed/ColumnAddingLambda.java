/*
 * Function of one builder argument that declares a parameter and a return type, both named by the
 * sixth constructor string and given default type qualifiers, and then yields Unit.
 */
package unnamed;

final class ColumnAddingLambda extends LambdaBase implements Function1 {

    final /* synthetic */ String columnName;

    @Override
    public Object invoke(Object obj) {
        EnhancementBuilder.ClassBuilder.FunctionBuilder builder = (EnhancementBuilder.ClassBuilder.FunctionBuilder) obj;
        Intrinsics.checkParameterIsNotNull(builder, "receiver$0");
        builder.parameter(columnName, TypeQualifiers.defaultQualifiers());
        builder.returns(columnName, TypeQualifiers.defaultQualifiers());
        return Unit.INSTANCE;
    }

    /**
     * Only the sixth string is kept; the table and the other eight strings are ignored.
     */
    ColumnAddingLambda(SignatureTable table, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth) {
        // Passes 1, matching invoke's single argument.
        super(1);
        columnName = sixth;
    }
}
