package unnamed;

import android.view.View;

/**
 * Binding of a layout without views of its own to bind (a divider).
 */
public abstract class ViewBindingBase extends BaseBinding3 {

    protected ViewBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
