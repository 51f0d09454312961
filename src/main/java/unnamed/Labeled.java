/*
 * Adds getLabel, which may return null, to the Identifiable, Describable and Sourceable contracts.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface Labeled<T> extends Identifiable, Describable, Sourceable {

    @Nullable
    String getLabel();
}
