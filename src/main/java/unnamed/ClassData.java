/*
 * Holds the name resolver, the class message and its source together so they travel as one value,
 * for example into ClassResolver.resolve. Each field is set once in the constructor and is not
 * checked for null.
 */
package unnamed;

/** The metadata of a class: name resolver, class message and source. */
public final class ClassData {
    private final NameResolver nameResolver;
    private final ProtoRecord classProto;
    private final SourceElement source;

    public ClassData(NameResolver nameResolver, ProtoRecord classProto, SourceElement source) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.source = source;
    }

    public NameResolver getNameResolver() {
        return nameResolver;
    }

    public ProtoRecord getClassProto() {
        return classProto;
    }

    public SourceElement getSource() {
        return source;
    }
}
