/*
 * An abstract binding that holds each view of the panel in a public final field. A subclass finds
 * the views and passes them to the protected constructor. The constructor stores each view as
 * given, so the fields stay fixed for the binding's lifetime.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryColorEffectPowerLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryHighlightColorListLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryShadowColorListLayout;

/**
 * Binding of the colour-effect panel (gallery_color_effect_layout): the shadow/highlight tabs and
 * colour lists, the power layout, and the bottom bar with close, title and done.
 */
public abstract class GalleryColorEffectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView doneButton;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final GalleryColorEffectPowerLayout powerLayout;
    @NonNull
    public final GalleryHighlightColorListLayout highlightList;
    @NonNull
    public final GalleryShadowColorListLayout shadowList;
    @NonNull
    public final TextView highlightTab;
    @NonNull
    public final TextView shadowTab;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topLayout;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields. The view arguments
     * must come in this exact order. Several share a type: three TextViews, two ImageViews. A
     * swapped pair would still compile but bind the wrong views.
     */
    protected GalleryColorEffectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                        ImageView doneButton, RelativeLayout bottomLayout, ImageView closeButton,
                                        GalleryColorEffectPowerLayout powerLayout,
                                        GalleryHighlightColorListLayout highlightList,
                                        GalleryShadowColorListLayout shadowList,
                                        TextView highlightTab, TextView shadowTab, TextView titleText,
                                        LinearLayout topLayout) {
        // The superclass must be set up before any field is assigned, as Java requires for the
        // super call.
        super(bindingComponent, root, localFieldCount);
        this.doneButton = doneButton;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.powerLayout = powerLayout;
        this.highlightList = highlightList;
        this.shadowList = shadowList;
        this.highlightTab = highlightTab;
        this.shadowTab = shadowTab;
        this.titleText = titleText;
        this.topLayout = topLayout;
    }
}
