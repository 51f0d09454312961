/*
 * Data-binding holder for the power layout. The constructor gives the component, the root and the
 * local field count to ViewDataBinding, then stores five view references in public final fields
 * that callers use directly.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

/**
 * Binding of the colour-effect power bar (gallery_color_effect_power_layout): the bottom bar with
 * the two buttons around the label, and the power seek bar.
 */
public abstract class ColorEffectPowerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final FoodiePowerSeekBar seekBar;
    @NonNull
    public final TextView labelText;

    /**
     * Arguments fill the fields in declaration order. The two ImageView parameters share a type,
     * so swapping them compiles but binds the wrong views.
     */
    protected ColorEffectPowerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      ImageView previewImage, RelativeLayout bottomLayout, ImageView overlayImage,
                                      FoodiePowerSeekBar seekBar, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.bottomLayout = bottomLayout;
        this.overlayImage = overlayImage;
        this.seekBar = seekBar;
        this.labelText = labelText;
    }
}
