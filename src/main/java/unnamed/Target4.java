package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/** A target that shows its image in a view. */
public interface Target4<T extends View, Z> extends Target3<Z> {
    @NonNull
    T getView();
}
