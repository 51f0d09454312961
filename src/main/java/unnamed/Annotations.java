package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** A group of annotations (or, for providers, of package fragments) that can be searched by name. */
@SuppressWarnings("rawtypes")
public interface Annotations extends Iterable {
    boolean isEmpty();

    /** The first annotation with this name, or null. */
    default AnnotationDescriptor findAnnotation(FqName fqName) {
        for (Object item : this) {
            if (item instanceof AnnotationDescriptor && fqName.equals(((AnnotationDescriptor) item).getFqName())) {
                return (AnnotationDescriptor) item;
            }
        }
        return null;
    }

    default boolean hasAnnotation(FqName fqName) {
        return findAnnotation(fqName) != null;
    }

    /** True when a package fragment of this name is among the items. */
    default boolean containsPackage(FqName fqName) {
        for (Object item : this) {
            if (item instanceof PackageContainer && fqName.equals(((PackageContainer) item).getFqName())) {
                return true;
            }
        }
        return false;
    }

    /** The package fragment of this name among the items, or null. */
    default PackageFragmentDescriptor getPackageFragment(FqName fqName) {
        return PackageFragmentLookup.findIn(this, fqName);
    }

    final class Companion {
        private static final Annotations EMPTY = new Annotations() {
            @Override
            public boolean isEmpty() {
                return true;
            }

            @Override
            public Iterator iterator() {
                return Collections.emptyIterator();
            }

            @Override
            public String toString() {
                return "EMPTY";
            }
        };

        private Companion() {
        }

        public static Annotations getEmpty() {
            return EMPTY;
        }
    }
}
