/*
 * Serves as the data binding base for an item layout. It exposes the thumbnail image and the
 * clickable frame container as final fields set once in the constructor.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final FrameLayout container;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, FrameLayout container) {
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.container = container;
    }
}
