package unnamed;

/** The header of a compiled Kotlin class: what kind of class file it is. */
public final class ClassHeader {
    private final Kind kind;

    public ClassHeader(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    public enum Kind {
        UNKNOWN,
        CLASS,
        FILE_FACADE,
        SYNTHETIC_CLASS,
        MULTIFILE_CLASS,
        MULTIFILE_CLASS_PART
    }
}
