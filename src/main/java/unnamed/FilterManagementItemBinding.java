/*
 * Abstract base that holds the four views of a filter-management row as public final fields,
 * assigned once from references a subclass supplies.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Data-binding base of a filter row in filter management: the favourite toggle area and icon, thumbnail and name.
 */
public abstract class FilterManagementItemBinding extends ViewDataBinding {
    @NonNull
    public final View favoriteArea;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final View favoriteIcon;

    /**
     * The views arrive in binding slot order 1 to 4 and are stored as given. localFieldCount is
     * passed straight to ViewDataBinding.
     */
    protected FilterManagementItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View favoriteArea, ImageView thumbnailImage, TextView nameText, View favoriteIcon) {
        super(bindingComponent, root, localFieldCount);
        this.favoriteArea = favoriteArea;
        this.thumbnailImage = thumbnailImage;
        this.nameText = nameText;
        this.favoriteIcon = favoriteIcon;
    }
}
