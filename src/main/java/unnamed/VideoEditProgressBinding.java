/*
 * Abstract data binding for the video edit progress layout that exposes its container view and
 * progress bar as final fields. The root view and local field count go to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.VideoEditProgressBar;

/**
 * Binding of gallery_end_video_edit_progress_layout: the dimmed container and the progress bar.
 */
public abstract class VideoEditProgressBinding extends ViewDataBinding {
    @NonNull
    public final View progressContainer;
    @NonNull
    public final VideoEditProgressBar progressBar;

    protected VideoEditProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, View progressContainer, VideoEditProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
    }
}
