/*
 * Creates property and function handles for a Java class and derives a function object's name from
 * its first generic interface. The as...Reference methods return their argument unchanged, typed
 * as the matching interface.
 */
package unnamed;

public class MemberNameResolver {
	public PropertyHandle createProperty(Class javaClass, String name) {
		return new PropertyHandleImpl(javaClass, name);
	}

	public FunctionHandle createFunction(Class javaClass) {
		return new FunctionHandleImpl(javaClass);
	}

	public String nameOf(LambdaBase lambdaBase) {
		return nameOf((FunctionObject) lambdaBase);
	}

	public String nameOf(FunctionObject memberReference) {
		// Uses the first implemented generic interface only; a class implementing none throws
		// ArrayIndexOutOfBoundsException.
		String result = memberReference.getClass().getGenericInterfaces()[0].toString();
		if (result.startsWith("kotlin.jvm.functions.")) {
			// 21 is the length of "kotlin.jvm.functions.", so
			// "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
			result = result.substring(21);
		}
		return result;
	}

	public PropertyRef asPropertyReference(PropertyRefImpl reference) {
		return reference;
	}

	public FunctionRef asFunctionReference(FunctionRefImpl reference) {
		return reference;
	}

	public MutableRef asMutableReference(MutableRefImpl reference) {
		return reference;
	}

	public SyntheticRef asSyntheticReference(SyntheticRefImpl reference) {
		return reference;
	}
}
