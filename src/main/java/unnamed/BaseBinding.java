/*
 * Holds the views of a data-bound layout as final fields, set once in the constructor from views
 * the concrete binding passes in; the base ViewDataBinding gets the component, root and local
 * field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

/**
 * Binding of gallery_filter_effect_layout: the filter strip, the strength bar, the scroll-to-top button and the "added to favourites" notice.
 */
public abstract class BaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FoodiePowerSeekBar powerSeekBar;
    @NonNull
    public final View scrollToTopButton;
    @NonNull
    public final View favoriteAddedView;

    protected BaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, RecyclerView recyclerView, FoodiePowerSeekBar powerSeekBar, View scrollToTopButton, View favoriteAddedView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.powerSeekBar = powerSeekBar;
        this.scrollToTopButton = scrollToTopButton;
        this.favoriteAddedView = favoriteAddedView;
    }
}
