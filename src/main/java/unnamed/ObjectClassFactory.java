/*
 * A stateless zero-argument function whose single shared instance returns Object.class on every
 * invoke.
 */
package unnamed;

final class ObjectClassFactory extends LambdaBase implements NoArgFunction {
	public static final ObjectClassFactory INSTANCE = new ObjectClassFactory();

	@Override
	public Object invoke() {
		return Object.class;
	}

	ObjectClassFactory() {
		super(0);
	}
}
