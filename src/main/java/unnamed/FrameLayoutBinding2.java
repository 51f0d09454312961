/*
 * Data-binding class for a layout whose only mapped view is a root FrameLayout and which binds no
 * variables. The constructor maps the root view, registers itself on it and marks everything
 * dirty. executeBindings only takes and clears the dirty flags under the lock, because nothing is
 * bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FrameLayoutBinding2 extends BaseBinding3 {

    @Nullable
    private static final IncludedLayouts INCLUDES  = null;

    @Nullable
    private static final SparseIntArray  VIEWS_WITH_IDS  = null;


    // views
    @NonNull
    private final FrameLayout mRoot;



    /**
     * Starts with all bits set, so a pending rebind is reported even before invalidateAll runs.
     */
    private long              mDirtyFlags = -1;

    public FrameLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array whose element 0 is the root FrameLayout used by the private
        // constructor.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private FrameLayoutBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0);

        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the tag left on the view before setRootTag ties this binding to the root.
        this.mRoot.setTag(null);


        setRootTag( root );

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Taking and zeroing the flags together under the lock keeps an invalidateAll from another
        // thread from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            // Sets the single dirty bit; requestRebind then schedules executeBindings, which
            // clears it again.
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // No observable fields are tracked, so a field change never triggers a rebind.
        return result;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {

        // Accepts any variable id and ignores the value.
        return true;
    }
}
