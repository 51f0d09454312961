package unnamed;

/**
 * Factory that builds a TypeResolvers.Resolver from the required and provided values, passing null
 * as the third argument.
 */
final class TypeResolverFactory extends ObjectFactory {

    @Override
    public Object create(RequiredValue required, ProvidedValue provided) throws CreationException {
        return new TypeResolvers.Resolver(required, provided, null);
    }

}
