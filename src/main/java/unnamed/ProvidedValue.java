package unnamed;

/**
 * What a type resolver is given to work with.
 */
interface ProvidedValue {
}
