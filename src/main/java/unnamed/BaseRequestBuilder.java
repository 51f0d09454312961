/*
 * Stores the one transition provider of a load request, with setters that return the builder typed
 * as its concrete subclass CHILD so that call chains keep that type.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * How a loaded image appears (its transition), chained on the concrete type CHILD. Without a
 * transition provider the image is set at once.
 */
public abstract class BaseRequestBuilder<CHILD extends BaseRequestBuilder<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {
    @Nullable
    private TransitionProvider<? super TranscodeType> transitionProvider;

    @NonNull
    public final CHILD dontTransition() {
        transitionProvider = null;
        return self();
    }

    @NonNull
    public final CHILD transition(@NonNull TransitionProvider<? super TranscodeType> provider) {
        transitionProvider = MediaUtils.checkNotNull(provider);
        return self();
    }

    @Nullable
    public final TransitionProvider<? super TranscodeType> getTransitionProvider() {
        return transitionProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final CHILD clone() {
        try {
            // A shallow copy: the clone shares the same transition provider object.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private CHILD self() {
        // Unchecked cast; it holds only while each subclass names itself as CHILD.
        return (CHILD) this;
    }
}
