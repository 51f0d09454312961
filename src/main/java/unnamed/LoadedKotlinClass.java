/*
 * Pairs a runtime class with the KotlinMetadata annotation read from it and exposes both through
 * BinaryClass. The create method is the only way in, and it returns null for classes without that
 * annotation.
 */
package unnamed;

/** A loaded class that carries Kotlin metadata. */
public final class LoadedKotlinClass implements BinaryClass {
    private final Class<?> klass;
    private final KotlinMetadata metadata;

    private LoadedKotlinClass(Class<?> klass, KotlinMetadata metadata) {
        this.klass = klass;
        this.metadata = metadata;
    }

    /** Null when the class has no Kotlin metadata. */
    public static LoadedKotlinClass create(Class<?> klass) {
        // The private constructor only runs with a non-null annotation, so getMetadata never
        // returns null.
        KotlinMetadata metadata = klass.getAnnotation(KotlinMetadata.class);
        return metadata == null ? null : new LoadedKotlinClass(klass, metadata);
    }

    public Class<?> getKlass() {
        return klass;
    }

    @Override
    public ClassId getClassId() {
        return ClassIds.classIdOf(klass);
    }

    @Override
    public KotlinMetadata getMetadata() {
        return metadata;
    }
}
