/*
 * Data-binding implementation for the gallery effects layout. The constructor maps the inflated
 * views into an indexed array, passes the RecyclerView and four effect layouts to the parent, and
 * keeps the root FrameLayout. The binding has no variables or observed fields, so the dirty-flag
 * cycle has no values to apply.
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

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryBlurEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryCenterPowerEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryPowerEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryColorEffectLayout;

public class GalleryEffectsBinding2 extends GalleryEffectsBinding {
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Starts with all bits set, so the binding reports pending work until it first executes.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public GalleryEffectsBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        // Six slots: the root at index 0 plus the five mapped views.
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEW_ID_MAP));
    }

    private GalleryEffectsBinding2(@Nullable DataBindingComponent component, @NonNull View view, Object[] bindings) {
        // Array indices must match VIEW_ID_MAP; for example, slot 3 is cast to the blur layout
        // because its id maps to 3.
        super(component, view, 0, (GalleryBlurEffectLayout)bindings[3], (GalleryCenterPowerEffectLayout)bindings[5], (GalleryColorEffectLayout)bindings[4], (GalleryPowerEffectLayout)bindings[2], (RecyclerView)bindings[1]);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the root's tag after view mapping, before setRootTag attaches this binding to the
        // view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Marks the binding dirty and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags together under the lock, so an invalidateAll from another
        // thread is not lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Nothing is bound here, because the layout declares no variables or expressions.
        ;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit is enough because the whole binding is refreshed as one unit.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observable fields to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    static {
        VIEW_ID_MAP.put(R.id.recyclerView, 1);
        VIEW_ID_MAP.put(R.id.galleryPowerEffectLayout, 2);
        VIEW_ID_MAP.put(R.id.galleryBlurEffectLayout, 3);
        VIEW_ID_MAP.put(R.id.galleryColorEffectLayout, 4);
        VIEW_ID_MAP.put(R.id.galleryCenterPowerEffectLayout, 5);
    }
}
