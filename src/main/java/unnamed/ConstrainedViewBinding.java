/*
 * An abstract data-binding base that exposes a layout's child views as public fields. A subclass
 * passes in views that are already inflated, and the protected constructor hands the component,
 * root and local field count to ViewDataBinding before storing each view. Callers can then reach
 * every child directly without looking views up by id.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConstrainedViewBinding extends ViewDataBinding {

    /**
     * Every view field is final and annotated non-null, and each is set once in the constructor,
     * so a reference can't be swapped after binding.
     */
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View bottomBar;

    @NonNull
    public final View shadowView;

    @NonNull
    public final View overlayView;


    protected ConstrainedViewBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout topContainer,
                                     ImageView closeImage, View topDivider,
                                     ImageView iconImage, LinearLayout containerLayout,
                                     ImageView shareImage, TextView titleText,
                                     View bottomBar, View shadowView, View overlayView) {
        // The binding component arrives typed as Object and is cast here, so a non-null argument
        // of any other type throws ClassCastException before any field is set.
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
        this.closeImage = closeImage;
        this.topDivider = topDivider;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.shareImage = shareImage;
        this.titleText = titleText;
        this.bottomBar = bottomBar;
        this.shadowView = shadowView;
        this.overlayView = overlayView;
    }
}
