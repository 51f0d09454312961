package unnamed;

/** Something that declares callables (a class or a package). */
public interface KDeclarationContainer {
}
