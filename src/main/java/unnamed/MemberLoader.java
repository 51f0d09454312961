package unnamed;

/** Builds descriptors of the members of a class from their metadata messages. */
public class MemberLoader {
    private final Class<?> owner;
    private final NameResolver nameResolver;

    public MemberLoader(Class<?> owner, NameResolver nameResolver) {
        this.owner = owner;
        this.nameResolver = nameResolver;
    }

    public Class<?> getOwner() {
        return owner;
    }

    /** A function descriptor named after the message's name (parameters and types are not read). */
    public PropertyDescriptor loadFunction(FunctionProto proto) {
        return DeserializedCallable.create(null, Annotations.Companion.getEmpty(),
                Name.identifier(nameResolver.getString(proto.getName())), CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
    }
}
