/*
 * Data-binding holder that gives the component, the root and the local field count to
 * ViewDataBinding and keeps four views of the layout as public final fields. It has no binding
 * logic of its own.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Data-binding base of the filter management screen: the favourites-added banner (container), the close image, the confirm text and the list.
 */
public abstract class ContentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    protected ContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout container, ImageView imageView, TextView titleView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
