/*
 * A binding with no variables. The root and the progress bar, found by id, are passed to the
 * superclass, and the root is tagged with this binding. The dirty flag only records whether a
 * rebind is still pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.VideoEditProgressBar;
import com.hxt.caizhuanxianji.R;

/**
 * The video-save progress binding. Views are found by id under the root, which carries the tag "layout/gallery_end_video_edit_progress_layout_0".
 */
public class GalleryEndVideoEditProgressBinding extends VideoEditProgressBinding {
    /**
     * Starts at -1, with all bits set. The constructor's invalidateAll sets it to 1, and
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public GalleryEndVideoEditProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root itself fills the first view slot, and the bar is looked up by id beneath it.
        super(bindingComponent, root, 0, (View) root, (VideoEditProgressBar) root.findViewById(R.id.video_edit_progress_bar));
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
