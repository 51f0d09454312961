package unnamed;

/** A container of declarations known by its Java class. */
public interface DeclarationContainer extends KDeclarationContainer {
    Class<?> getJClass();
}
