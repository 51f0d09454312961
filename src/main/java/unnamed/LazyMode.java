/*
 * Three named mode constants that have no behaviour of their own.
 */
package unnamed;

public enum LazyMode {
	SYNCHRONIZED,
	PUBLICATION,
	NONE
}
