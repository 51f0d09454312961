package unnamed;

public final class BinaryClasses {
    private BinaryClasses() {
    }

    /** The module name a file facade or multifile part records (its "pn" string), or null. */
    public static String packageModuleName(BinaryClass binaryClass) {
        KotlinMetadata metadata = binaryClass.getMetadata();
        if (metadata == null || metadata.d2().length == 0) {
            return null;
        }
        return metadata.k() == 2 || metadata.k() == 5 ? metadata.d2()[metadata.d2().length - 1] : null;
    }
}
