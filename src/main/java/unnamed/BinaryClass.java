package unnamed;

/** A compiled class file with its Kotlin metadata. */
public interface BinaryClass {
    ClassId getClassId();

    KotlinMetadata getMetadata();
}
