/*
 * Data binding for an effect item layout that has no binding variables. The public constructor
 * maps the root RelativeLayout and four child views by id into a five-slot array and passes them
 * to RecipeSavedItemBinding. Dirty flags are kept only so the binding framework sees one pending
 * rebind, and executeBindings just clears them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

/**
 * EffectItemBinding.
 */

public class EffectItemBinding extends RecipeSavedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        // These ids fill slots 1 to 4 of the array from mapBindings, while slot 0 holds the root.
        VIEW_ID_MAP.put(R.id.dot, 1);
        VIEW_ID_MAP.put(R.id.tool_layout, 2);
        VIEW_ID_MAP.put(R.id.effect_icon, 3);
        VIEW_ID_MAP.put(R.id.effect_text, 4);
    }


    /**
     * Starts at -1 so hasPendingBindings reports true before the first invalidateAll; zero means
     * there is nothing to rebind.
     */
    private long mDirtyFlags = -1L;


    public EffectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    private EffectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {

        super(bindingComponent, root, 0, (ImageView) bindings[1],
            (ImageView) bindings[3],
            (TextView) bindings[4],
            (RelativeLayout) bindings[0],
            (LinearLayout) bindings[2]);


        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so any variable is reported as accepted even though none is
        // stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the same lock as invalidateAll, so a rebind requested
        // during this step is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int variableId) {
        return false;
    }
}
