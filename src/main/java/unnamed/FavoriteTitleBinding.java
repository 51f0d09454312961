/*
 * Data binding for a title row. mapBindings puts the LinearLayout root in slot 0 and the
 * group_title_text view in slot 1, and the private constructor passes that view to the base class
 * as a TextView. With no layout variables, the binding only sets a dirty flag in invalidateAll and
 * clears it in executeBindings.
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
 * Binding of layout filter_management_favorite_title_view (the favourites title in filter management).
 */
public class FavoriteTitleBinding extends TextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ids below take slots 1..1.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is cast to TextView in the constructor, so this id must name a TextView in the
        // layout or construction throws ClassCastException.
        sViewsWithIds.put(R.id.group_title_text, 1);
    }

    @NonNull
    private final android.widget.LinearLayout rootView;

    public FavoriteTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 2: the root at index 0 and the title at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FavoriteTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.rootView = (android.widget.LinearLayout) bindings[0];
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
            // A single bit marks the whole layout dirty. requestRebind then lets executeBindings
            // run later, and executeBindings resets the flag to 0.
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
     * All bits set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
