package unnamed;

/** Registry of message extensions; the empty registry knows none. */
public class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry();
}
