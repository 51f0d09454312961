package unnamed;

/** Where a declaration lives. */
public enum ContainerKind {
    NONE,
    PACKAGE,
    CLASS,
    LOCAL
}
