/*
 * Data binding for a filter-strip cell. mapBindings puts the ConstraintLayout root in slot 0 and
 * nine id-tagged views in slots 1 to 9. The private constructor casts each slot and passes the
 * root and all nine to the base class. There are no layout variables, so binding work is limited
 * to a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.hxt.caizhuanxianji.R;

/**
 * Binding of layout filter_list_view (a filter or favourite cell of the filter strip).
 */
public class FilterListBinding extends ConstrainedViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids below take slots 1..9.
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot mapBindings fills for that id. The constructor casts slots 1 to
        // 9 in exactly this order, and the ImageView, LinearLayout and TextView casts require
        // matching view types in the layout.
        sViewsWithIds.put(R.id.close_image, 1);
        sViewsWithIds.put(R.id.top_divider, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
        sViewsWithIds.put(R.id.container_layout, 4);
        sViewsWithIds.put(R.id.share_image, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.shadow_view, 8);
        sViewsWithIds.put(R.id.overlay_view, 9);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootView;

    public FilterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: the root at index 0 plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FilterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is passed to the base as its first view argument, ahead of slots 1 to 9, and is
        // also kept in rootView below.
        super(bindingComponent, root, 0, (android.support.constraint.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[1], (View) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6], (View) bindings[7], (View) bindings[8], (View) bindings[9]);
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag links the root to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables are bound: only the dirty flags are consumed.
        synchronized (this) {
            // Nothing is bound, so running the bindings only marks them as done.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * All bits set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
