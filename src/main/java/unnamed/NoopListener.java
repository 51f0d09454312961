/*
 * Reports an empty set of descendant Glide request managers, tracking none.
 */
package unnamed;

final class NoopListener implements Listener2 {
    @Override
    public java.util.Set<com.bumptech.glide.RequestManager> getDescendants() {
        return java.util.Collections.emptySet();
    }
}
