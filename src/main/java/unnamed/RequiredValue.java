package unnamed;

/**
 * What a type resolver must produce.
 */
interface RequiredValue {
}
