/*
 * Marker interface that declares no members of its own beyond those inherited.
 */
package unnamed;

public interface Marker extends nx {}
