/*
 * Holds typed references to a data-bound layout's five images and text label, as the base that a
 * binding implementation fills through the protected constructor.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ImageLabelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final TextView label;

    protected ImageLabelBinding(Object bindingComponent,
                                View root,
                                int localFieldCount,
                                ImageView flImage,
                                ImageView slImage,
                                ImageView tlImage,
                                ImageView foImage,
                                RelativeLayout labelView,
                                ImageView fiImage,
                                TextView labelText) {
        // The binding component arrives as Object and is cast to DataBindingComponent before
        // reaching ViewDataBinding, while root and localFieldCount pass through unchanged.
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);

        this.firstImage = flImage;

        this.secondImage = slImage;

        this.thirdImage = tlImage;

        this.fourthImage = foImage;

        // The constructor takes fiImage after labelView, out of field order, and the labelView
        // container is accepted but kept in no field.
        this.fifthImage = fiImage;

        this.label = labelText;
    }
}
