/*
 * Data-binding base for one saved-recipe row that holds direct references to the row's icon,
 * delete view, title and two container layouts, so callers need no view lookups. Subclasses supply
 * the views through the constructor, and this class only stores them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RecipeSavedItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView deleteView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;

    protected RecipeSavedItemBinding(Object bindingComponent, View root, int localFieldCount,
                                     ImageView iconView,
                                     ImageView deleteView,
                                     TextView titleView,
                                     RelativeLayout rootLayout,
                                     LinearLayout contentLayout) {
        // The untyped binding component is cast before it reaches ViewDataBinding, so passing
        // anything other than a DataBindingComponent or null fails here.
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.deleteView = deleteView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }
}
