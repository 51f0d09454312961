package unnamed;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Why an image load failed, with the causes of every path that was tried. */
public final class LoadException extends Exception {
    private final List<Throwable> causes;

    public LoadException(String message) {
        this(message, Collections.<Throwable>emptyList());
    }

    public LoadException(String message, Throwable cause) {
        this(message, Collections.singletonList(cause));
    }

    public LoadException(String message, List<Throwable> causes) {
        super(message, causes.isEmpty() ? null : causes.get(0));
        this.causes = new ArrayList<>(causes);
    }

    public List<Throwable> getCauses() {
        return Collections.unmodifiableList(causes);
    }

    /** The app's form of the loader's failure (null stays null). */
    @Nullable
    public static LoadException from(@Nullable com.bumptech.glide.load.engine.GlideException e) {
        if (e == null) {
            return null;
        }
        return new LoadException(e.getMessage(), e.getCauses());
    }
}
