/*
 * Data-binding base for a list item layout that exposes an image view, a relative-layout container
 * and a title text view as non-null final fields. The constructor casts the component to
 * DataBindingComponent and forwards it, with the root view and local field count, to
 * ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , RelativeLayout container
        , TextView titleText
    ){ 
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
    }
}
