package unnamed;

/** Builds property descriptors from their metadata messages. */
public class MemberDeserializer {
    private final NameResolver nameResolver;

    public MemberDeserializer(NameResolver nameResolver) {
        this.nameResolver = nameResolver;
    }

    /** A property descriptor named after the message's name (its type is not read). */
    public PropertyDescriptor loadProperty(PropertyProto proto) {
        return DeserializedCallable.create(null, Annotations.Companion.getEmpty(),
                Name.identifier(nameResolver.getString(proto.getName())), CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
    }
}
