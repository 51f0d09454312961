package unnamed;

/** Registry of message extensions of the metadata messages. */
public class ProtoExtensionRegistry extends ExtensionRegistry {
}
