/*
 * Abstract base that adds nothing to GalleryColorEffectBinding. Its one constructor passes the
 * data-binding component, the root view, the local field count and the panel's views straight to
 * the superclass, in the same order.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryColorEffectPowerLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryHighlightColorListLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryShadowColorListLayout;

/**
 * The base ColorEffectBinding is generated against: the colour-effect panel binding.
 */
public abstract class ColorEffectBindingBase extends GalleryColorEffectBinding {

    /**
     * View arguments must match the superclass order. Swapping two of the same type, such as the
     * two tabs, the two list layouts or the apply and close images, still compiles but binds the
     * wrong views.
     */
    protected ColorEffectBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     ImageView apply, RelativeLayout bottomLayout, ImageView close,
                                     GalleryColorEffectPowerLayout powerLayout,
                                     GalleryHighlightColorListLayout highlightList,
                                     GalleryShadowColorListLayout shadowList,
                                     TextView highlightTab, TextView shadowTab, TextView toolName,
                                     LinearLayout topLayout) {
        super(bindingComponent, root, localFieldCount, apply, bottomLayout, close, powerLayout, highlightList,
                shadowList, highlightTab, shadowTab, toolName, topLayout);
    }
}
