/*
 * A singleton one-argument function that takes a Class and returns Boolean true only when its
 * simple name is empty, as it is for anonymous classes.
 */
package unnamed;

final class AnonymousClassPredicate extends LambdaBase implements Function1 {

    public static final AnonymousClassPredicate INSTANCE = new AnonymousClassPredicate();


    @Override
    public Object invoke(Object o) {
        // A non-Class argument fails here with ClassCastException.
        Class it = (Class) o;
        Intrinsics.e(it, "it");
        CharSequence simpleName = it.getSimpleName();
        Intrinsics.e(simpleName, "it.simpleName");
        return simpleName.length() == 0;
    }

    AnonymousClassPredicate() {
        super(1);
    }
}
