package unnamed;

/**
 * The arguments of a call a factory builds an object for.
 */
interface ArgsHolder {
}
