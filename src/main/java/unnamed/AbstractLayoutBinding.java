/*
 * Base data-binding class for one layout. It holds final references to that layout's preview
 * ImageView, CenterSeekBar, overlay ImageView and label TextView, which callers can use without
 * view lookups.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.infra.widget.CenterSeekBar;

public abstract class AbstractLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final CenterSeekBar seekBar;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final TextView labelText;

    protected AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView previewImage, RelativeLayout layout, CenterSeekBar seekBar,
                                   ImageView overlayImage, TextView labelText) {
        // The binding component arrives as Object and is cast here, so a non-null value of any
        // other type fails with ClassCastException.
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.seekBar = seekBar;
        this.overlayImage = overlayImage;
        this.labelText = labelText;
    }
}
