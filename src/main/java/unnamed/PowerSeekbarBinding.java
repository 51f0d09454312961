/*
 * Data binding for the filter strip layout, with no variables. The constructor passes the four
 * views found under the root to the base class, then marks the binding dirty. The dirtyFlags field
 * tracks pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;
import com.hxt.caizhuanxianji.R;

/**
 * The filter strip binding. Views are found by id under the root, which carries the tag "layout/gallery_filter_effect_layout_0".
 */
public class PowerSeekbarBinding extends BaseBinding {
    /**
     * It starts at -1, with all bits set, so the binding already counts as pending before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public PowerSeekbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, (RecyclerView) root.findViewById(R.id.filter_recycler_view), (FoodiePowerSeekBar) root.findViewById(R.id.filter_power_seekbar), (View) root.findViewById(R.id.filter_scroll_to_top), (View) root.findViewById(R.id.filter_favorite_added));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables are bound, so this only marks the binding clean.
        synchronized (this) {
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, since the layout declares none.
        return false;
    }
}
