/*
 * Data binding base that exposes the root RelativeLayout of its layout. The constructor accepts a
 * thumbnail view but does not keep it, and it casts the binding component to DataBindingComponent
 * before passing it up.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class  RelativeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout root;

    protected RelativeLayoutBinding(Object bindingComponent, View view, int localFieldCount, ImageView thumbnail, RelativeLayout root) {
        super((android.databinding.DataBindingComponent) bindingComponent, view, localFieldCount);
        this.root = root;
    }
}
