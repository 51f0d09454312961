package unnamed;

/**
 * Creates an object from what is required and what is provided.
 */
abstract class ObjectFactory {
    public abstract Object create(RequiredValue required, ProvidedValue provided) throws CreationException;
}
