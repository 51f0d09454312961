package unnamed;

/**
 * Base of the compatibility helpers; holds nothing itself.
 */
class CompatSupport {
}
