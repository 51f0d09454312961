/*
 * Data binding for a recipe screen layout: the layout's views are mapped into an array of ten
 * slots, nine go to the ContentLayoutBinding constructor and slot 0, the root FrameLayout, is kept
 * here. There are no variables or observed fields, so executeBindings only resets the dirty flags,
 * setVariable accepts any id and onFieldChange reports no change. invalidateAll marks the binding
 * dirty and requests a rebind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

public class RecipeFragmentBinding extends ContentLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; the private constructor reads slots 1
     * to 9 by these numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exist_recipe_layout, 1);
        sViewsWithIds.put(R.id.add_and_delete_layout, 2);
        sViewsWithIds.put(R.id.delete_layout, 3);
        sViewsWithIds.put(R.id.add_layout, 4);
        sViewsWithIds.put(R.id.recipe_detail_recyclerView, 5);
        sViewsWithIds.put(R.id.recipe_view, 6);
        sViewsWithIds.put(R.id.recipe_recyclerView, 7);
        sViewsWithIds.put(R.id.not_exist_recipe_layout, 8);
        sViewsWithIds.put(R.id.edit_recipe_empty, 9);
    }

    /**
     * Starts with all bits set, so the binding counts as pending from creation; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootLayout;

    public RecipeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private RecipeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match the slot numbers in sViewsWithIds; e.g. slot 2 is
        // add_and_delete_layout and is cast to FrameLayout.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (RelativeLayout) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[9], (RelativeLayout) bindings[1], (RelativeLayout) bindings[8], (RecyclerView) bindings[5], (RecyclerView) bindings[7], (LinearLayout) bindings[6]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count: the root plus the nine ids above.
        return ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and reset under the lock so an invalidateAll on another thread is not
            // lost; nothing is bound with them here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
