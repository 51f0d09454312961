/*
 * Listener for a movie filter export that reports scaled progress to the edit controller and
 * cleans up the output and temp files when the export ends. An error shows a not-supported dialog.
 * On finish the video is saved unless the controller was stopped. Both terminal paths hide the
 * edit panel when a listener is present.
 */
package unnamed;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import java.io.File;

class VideoEditCallback implements MovieFilterEngine.Listener {

    final VideoEditController controller;
    final File outputFile;
    final File tempFile;
    final MediaItem galleryItem;
    final GalleryRecipeModel recipeModel;

    VideoEditCallback(
        VideoEditController controller,
        final File outputFile,
        final File tempFile,
        final MediaItem galleryItem,
        final GalleryRecipeModel model) {

        this.controller = controller;
        this.outputFile = outputFile;
        this.tempFile = tempFile;
        this.galleryItem = galleryItem;
        this.recipeModel = model;
    }

    @Override
    public void onProgress(int progress) {
        if (progress > 0) {
            // Scales progress to 97 percent and truncates: 50 becomes 48 and 100 becomes 97.
            controller.progress = (int) ((float) progress * 0.97);
        }

        // Reports the controller's stored value, so a progress of zero or less repeats the last
        // reported value.
        controller.editListener.onProgressChanged(controller.progress, false);
    }

    @Override
    public void onError() {
        // Both files are discarded before the dialog is built.
        outputFile.delete();
        tempFile.delete();

        // error popup
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(controller.owner);
        builder.setMessage(R.string.videoend_alert_video_not_supported_video);
        Strings.setButton(builder, R.string.common_ok, new AlertOkListener(this), false);

        controller.endProcessing();
        if (controller.editListener != null) {
            controller.editListener.setPanelVisible(false);
        }
    }

    @Override
    public void onFinished() {
        // A stopped controller discards the export without saving and without calling
        // endProcessing.
        if (controller.stopped) {
            outputFile.delete();
            tempFile.delete();
        } else {
            // Saving runs first, and both files are deleted only after it returns.
            VideoEditController.saveExportedVideo(controller, tempFile, outputFile, galleryItem, controller.videoInfo, recipeModel);
            if (outputFile.exists()) outputFile.delete();
            if (tempFile.exists()) tempFile.delete();
            controller.endProcessing();
        }

        if (controller.editListener != null) {
            controller.editListener.setPanelVisible(false);
        }
    }
}
