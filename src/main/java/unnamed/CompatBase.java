/*
 * Package-private class that only extends CompatSupport and adds nothing of its own.
 */
package unnamed;

class CompatBase extends CompatSupport {
}
