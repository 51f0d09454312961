/*
 * Binds a layout made of a root FrameLayout and five child views found by id, using the platform
 * data-binding base classes. The static block maps each id to an index, mapBindings collects the
 * views into an array in that order, and the constructor hands them to the superclass. No
 * variables are bound, so a rebind only clears the dirty flags.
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
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

public class PowerSeekBarBinding extends PowerSeekBarLayoutBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    public PowerSeekBarBinding(@Nullable DataBindingComponent databindingcomponent, @NonNull View view)
    {
        // Six views: the root at index 0 plus the five ids registered in the static block;
        // sIncludes null means no included layouts.
        this(databindingcomponent, view, mapBindings(databindingcomponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PowerSeekBarBinding(DataBindingComponent databindingcomponent, View view, Object aobj[])
    {
        // Array indices follow the static block: 4 apply, 1 bottom layout, 2 close, 5 seek bar, 3
        // tool name. The 0 is the count of observed local fields.
        super(databindingcomponent, view, 0, (ImageView)aobj[4], (RelativeLayout)aobj[1], (ImageView)aobj[2], (FoodiePowerSeekBar)aobj[5], (TextView)aobj[3]);
        mDirtyFlags = -1L;
        mboundView0 = (FrameLayout)aobj[0];
        mboundView0.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the all-bits -1 with 1 and requests a rebind.
        invalidateAll();
    }

    protected void executeBindings()
    {
        // Reading and clearing the flags under the lock is all a rebind does here, so
        // hasPendingBindings turns false afterwards.
        synchronized (this) {
            long flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings()
    {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll()
    {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int i, Object obj, int j)
    {
        return false;
    }

    public boolean setVariable(int i, @Nullable Object obj)
    {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }

    static
    {
        sViewsWithIds.put(R.id.bottom_layout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.toolName, 3);
        sViewsWithIds.put(R.id.apply, 4);
        sViewsWithIds.put(R.id.power_seekbar, 5);
    }
}
