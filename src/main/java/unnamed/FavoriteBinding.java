/*
 * Data binding for a favourite row. The public constructor has mapBindings collect the root and
 * six id-tagged views into a seven-slot array, and the private constructor casts each slot to the
 * type the base class expects. The layout has no variables, so binding only tracks a dirty flag:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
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
 * Binding of layout filter_management_favorite_view (a draggable favourite row in filter management).
 */
public class FavoriteBinding extends FavoriteItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids below take slots 1..6.
        sViewsWithIds = new SparseIntArray();
        // Each number is the array index where mapBindings stores that view. The private
        // constructor casts bindings[1] to bindings[6] in this order, so renumbering an id means
        // changing the matching cast.
        sViewsWithIds.put(R.id.drag_handle, 1);
        sViewsWithIds.put(R.id.drag_background, 2);
        sViewsWithIds.put(R.id.drag_indicator, 3);
        sViewsWithIds.put(R.id.item_container, 4);
        sViewsWithIds.put(R.id.thumbnail_image, 5);
        sViewsWithIds.put(R.id.name_text, 6);
    }

    @NonNull
    private final android.widget.FrameLayout rootView;

    public FavoriteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 7: the root at index 0 plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FavoriteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[6]);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // The root's own tag is cleared, and then setRootTag ties the root view to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables are bound: only the dirty flags are consumed.
        synchronized (this) {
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
     * All bits start set. invalidateAll in the constructor then narrows the value to the single
     * bit 0x1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
