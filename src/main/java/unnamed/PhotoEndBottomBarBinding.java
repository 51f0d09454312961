/*
 * Data binding for the photo-end bottom bar layout, which has no bound expressions. bindViews maps
 * six views into an array: the root at slot 0 and the five registered ids at slots 1 to 5. The
 * private constructor passes those slots to the superclass in the order it expects.
 * executeBindings only clears the dirty flag, and setVariable returns true without storing
 * anything.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.infra.widget.CenterSeekBar;

public class PhotoEndBottomBarBinding extends AbstractLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices read from the bindings array in the private
        // constructor.
        sViewsWithIds.put(R.id.bottom_layout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.toolName, 3);
        sViewsWithIds.put(R.id.apply, 4);
        sViewsWithIds.put(R.id.center_seekBar, 5);
    }

    @NonNull
    private final FrameLayout mRootLayout;
    /**
     * Starts with every bit set so the first pass counts as dirty; invalidateAll later sets it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    public PhotoEndBottomBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private PhotoEndBottomBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The superclass expects the views in the order apply, bottom_layout, center_seekBar,
        // close, toolName, that is slots 4, 1, 5, 2, 3; a view of a different type in the layout
        // makes the cast throw.
        super(bindingComponent, root, 0, (ImageView)bindings[4], (RelativeLayout)bindings[1], (CenterSeekBar)bindings[5], (ImageView)bindings[2], (TextView)bindings[3]);
        this.mRootLayout = (FrameLayout)bindings[0];
        this.mRootLayout.setTag(null);
        // Ties this binding to the root view before the first rebind is requested.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    private static Object[] bindViews(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 6, PhotoEndBottomBarBinding.INCLUDES, PhotoEndBottomBarBinding.sViewsWithIds);
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Reads and resets the flag in one locked step, so an invalidateAll from another
            // thread is not lost between the read and the reset.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock, then asks for a rebind outside it.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
