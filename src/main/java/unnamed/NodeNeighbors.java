/*
 * Supplies, for a given node, the nodes next to it as a non-null iterable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NodeNeighbors<N> {
    @NotNull
    Iterable<? extends N> getNeighbors(N node);
}
