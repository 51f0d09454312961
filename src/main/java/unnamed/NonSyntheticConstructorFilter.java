/*
 * Predicate, shared as INSTANCE, that returns Boolean.TRUE for constructors that are not
 * synthetic.
 */
package unnamed;

import java.lang.reflect.Constructor;

final class NonSyntheticConstructorFilter extends LambdaBase implements Converter{
    public static final NonSyntheticConstructorFilter INSTANCE = new NonSyntheticConstructorFilter();


    @Override
    public Object transform(Object o) {
        Constructor constructor = (Constructor) o;
        Intrinsics.checkNotNull(constructor, "constructor");
        // XOR with true negates, so a synthetic constructor gives FALSE.
        return Boolean.valueOf(constructor.isSynthetic() ^ true);
    }

    NonSyntheticConstructorFilter() {
        super(1);
    }
}
