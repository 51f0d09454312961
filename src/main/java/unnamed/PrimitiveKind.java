package unnamed;

/** The primitive types and the names of their classes and array classes. */
public enum PrimitiveKind {
    BOOLEAN("Boolean"),
    CHAR("Char"),
    BYTE("Byte"),
    SHORT("Short"),
    INT("Int"),
    FLOAT("Float"),
    LONG("Long"),
    DOUBLE("Double");

    private final Name typeName;
    private final Name arrayTypeName;

    PrimitiveKind(String typeName) {
        this.typeName = Name.identifier(typeName);
        this.arrayTypeName = Name.identifier(typeName + "Array");
    }

    public Name getTypeName() {
        return typeName;
    }

    public Name getArrayTypeName() {
        return arrayTypeName;
    }
}
