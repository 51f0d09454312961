/*
 * Gives generated bindings a constructor that passes the binding component, root view, local field
 * count and the five bar views (apply, bottom layout, close, power seek bar, tool name) straight
 * to ColorEffectPowerBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

/**
 * The base ToolPowerBinding is generated against: the colour-effect power bar binding.
 */
public abstract class ViewDataBindingBase extends ColorEffectPowerBinding {

    protected ViewDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  ImageView apply, RelativeLayout bottomLayout, ImageView close,
                                  FoodiePowerSeekBar powerSeekbar, TextView toolName) {
        // The arguments must stay in the superclass constructor's order.
        super(bindingComponent, root, localFieldCount, apply, bottomLayout, close, powerSeekbar, toolName);
    }
}
