/*
 * Binds the color-effect editing layout to typed view fields, with no bound variables. The public
 * constructor has mapBindings collect eleven views from the root: slot 0 is read as the root
 * RelativeLayout, and each id in sViewsWithIds fills its listed slot. The private constructor then
 * passes those views to the base class in a fixed order. A single dirty flag controls rebinds:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * takes and clears it under the same lock.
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
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryColorEffectPowerLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryHighlightColorListLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryShadowColorListLayout;

public class ColorEffectBinding extends ColorEffectBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 10 are used here, and slot 0
     * is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.shadow_textView, 2);
        sViewsWithIds.put(R.id.highligth_textView, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.toolName, 6);
        sViewsWithIds.put(R.id.apply, 7);
        sViewsWithIds.put(R.id.galleryShadowColorListLayout, 8);
        sViewsWithIds.put(R.id.galleryHighlightColorListLayout, 9);
        sViewsWithIds.put(R.id.galleryColorEffectPowerLayout, 10);
    }
    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll narrows it to
     * bit 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRoot;

    public ColorEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven is the array size: the root at slot 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ColorEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has nothing to handle.
        // Each cast must match the view type at that id in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[4]
                , (ImageView) bindings[5]
                , (GalleryColorEffectPowerLayout) bindings[10]
                , (GalleryHighlightColorListLayout) bindings[9]
                , (GalleryShadowColorListLayout) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[1]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Clearing the root's tag and then setting the binding tag lets the root view be mapped
        // back to this binding.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also access
        // under it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variable id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags atomically; with no variables, nothing is applied
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
