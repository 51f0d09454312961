/*
 * Data binding for the blur panel with no bound variables. Views are looked up once by id, and
 * rebinding only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hxt.caizhuanxianji.R;

/**
 * Blur panel binding: done, circle, line, off, close, and the tool name. Views are found by id under the root, which carries the tag "layout/gallery_blur_effect_layout_0".
 */
public class BlurEffectBinding extends ImageLabelBinding {
    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public BlurEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, (ImageView) root.findViewById(R.id.apply), (ImageView) root.findViewById(R.id.blur_circle), (ImageView) root.findViewById(R.id.blur_line), (ImageView) root.findViewById(R.id.blur_off), (RelativeLayout) root.findViewById(R.id.bottom_layout), (ImageView) root.findViewById(R.id.close), (TextView) root.findViewById(R.id.toolName));
        // Clears the layout tag on the root before the binding sets its own root tag.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into views, so executing a binding only marks it clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending and asks for a rebind, which runs executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused by returning false.
        return false;
    }
}
