/*
 * Declares lookups that map a Java class or a class id to a Result; Found, a Result subclass,
 * wraps the loaded Kotlin class a lookup located.
 */
package unnamed;

/** Finds compiled Kotlin classes. */
public interface KotlinClassLookup {
    Result findClassByJavaClass(JavaClass javaClass);

    Result findClassByClassId(ClassId classId);

    /** What a lookup found. */
    abstract class Result {
        public static final class Found extends Result {
            private final LoadedKotlinClass kotlinClass;

            public Found(LoadedKotlinClass kotlinClass) {
                this.kotlinClass = kotlinClass;
            }

            public LoadedKotlinClass getKotlinClass() {
                return kotlinClass;
            }
        }
    }
}
