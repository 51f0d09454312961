/*
 * Casts its single argument to TypeNode and returns the result of outer.transform on it.
 */
package unnamed;

final class TransformLambda extends LambdaBase implements SingleArgFunction {
    final Outer outer;

    @Override
    public Object invoke(Object p0) {
        TypeNode p = (TypeNode) p0;
        return outer.transform(p);
    }

    TransformLambda(Outer outer) {
		super(1);

		this.outer = outer;
	}
}
