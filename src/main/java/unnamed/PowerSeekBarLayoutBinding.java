/*
 * Data-binding base class that exposes the views of a power seek-bar layout: a thumbnail image, an
 * icon, the seek bar and a value text. The constructor passes the root view and the field count to
 * ViewDataBinding and keeps the view references in final fields.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

public abstract class PowerSeekBarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FoodiePowerSeekBar powerSeekBar;
    @NonNull
    public final TextView valueText;

    protected PowerSeekBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView thumbnailImage, RelativeLayout thumbnailImageLayer, ImageView iconImage, FoodiePowerSeekBar powerSeekBar, TextView valueText) {
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.powerSeekBar = powerSeekBar;
        this.valueText = valueText;
    }
}
