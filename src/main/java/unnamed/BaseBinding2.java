package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A list item binding (image, container, title) whose container is the layout's root, also
 * reachable as rootLayout.
 */
public abstract class BaseBinding2 extends ListItemBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    protected BaseBinding2(Object bindingComponent, View root, int localFieldCount,
                           ImageView imageView, RelativeLayout rootLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount, imageView, rootLayout, titleText);
        this.rootLayout = rootLayout;
    }
}
