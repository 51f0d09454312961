package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

/**
 * Reads the first frame of the video to edit (at most size on its longer side) as the edit
 * preview's original picture, then shows the editor in filter mode. On failure the editor closes
 * again.
 */
class VideoLoadTask implements AsyncCommand {
    final VideoEditController controller;
    final MediaItem item;
    final int size;
    Bitmap frame;

    VideoLoadTask(VideoEditController controller, MediaItem item, int size) {
        this.controller = controller;
        this.item = item;
        this.size = size;
    }

    @Override
    public boolean call() throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(item.filePath);
            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return false;
            }
            frame = controller.scaleBitmap(bitmap, size, true);
            return true;
        } finally {
            retriever.release();
        }
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        if (e != null) {
            RecipeEditPresenter.LOG.error(e);
        }
        controller.model.setOriginalBitmap(success ? frame : null);
        controller.callback.hideProgress();
        controller.callback.setEditMode(GalleryViewModel.EditType.FILTER_MODE, false);
    }
}
