/*
 * Abstract base that holds the six views of a favourite row as public final fields. Each field is
 * set once in the constructor from references a subclass supplies.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Data-binding base of a favourite row in filter management: drag handle and drag state views, the sliding container, thumbnail and name.
 */
public abstract class FavoriteItemBinding extends ViewDataBinding {
    @NonNull
    public final View dragHandle;

    @NonNull
    public final View dragBackground;

    @NonNull
    public final View dragIndicator;

    @NonNull
    public final View itemContainer;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView nameText;

    /**
     * The views arrive in binding slot order 1 to 6 and are stored exactly as given.
     * localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected FavoriteItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View dragHandle, View dragBackground, View dragIndicator, View itemContainer, ImageView thumbnailImage, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.dragHandle = dragHandle;
        this.dragBackground = dragBackground;
        this.dragIndicator = dragIndicator;
        this.itemContainer = itemContainer;
        this.thumbnailImage = thumbnailImage;
        this.nameText = nameText;
    }
}
