/*
 * Saves the edited bitmap as a JPEG whose metadata comes from the current gallery item, then
 * reports the outcome. call reads the source file's EXIF and rewrites its orientation, make,
 * createTime and model. It then picks a save path beside the source file when that folder is
 * writable, or a fresh path otherwise. Next it writes the JPEG at quality 95, writes the EXIF,
 * inserts the image into MediaStore and fills result. onComplete then either logs the save and
 * tells the presenter that the item is saved and editing has finished, or shows a save-failed
 * dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.utils.ExifHelper;
import com.linecorp.foodcam.android.camera.utils.ExifInfo;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.SaveUtils;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.io.File;
import java.util.Date;

class SaveEditedResultTask implements AsyncCommand {
    final Bitmap bitmap;
    MediaItem result;
    final RecipeBitmapCallback recipeBitmapCallback;

    SaveEditedResultTask(RecipeBitmapCallback callback, Bitmap bitmap) {
        this.recipeBitmapCallback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public boolean call() throws Exception, Error {
        MediaItem item = this.recipeBitmapCallback.presenter.model.getCurrentGalleryItem();
        ExifInfo exif = ExifHelper.readExifFromFile(item.filePath);
        "Foodie".equalsIgnoreCase(exif.model);
        // The new file is written with orientation 0, and that same value is passed to MediaStore.
        exif.setOrientation(0);
        exif.make = this.recipeBitmapCallback.presenter.model.getSelctedFoodFilterModel().foodFilterModel.getIconName();
        // createTime gets a fixed label chosen by server type ordinal; other ordinals keep the
        // value read from the source file.
        switch (ServerConfig.serverType.ordinal()) {
            case 0:
                exif.createTime = "Fabrikam";
                break;
            case 1:
                exif.createTime = "Contoso";
                break;
        }
        exif.model = "Foodie";
        this.result = new MediaItem();
        TimedLogger tockWithDebug = new TimedLogger(RecipeEditPresenter.LOG);
        Bitmap writtenBmp = this.bitmap;
        String filePath = item.filePath;
        // Keeps everything before the last slash, so "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM". A
        // path with no slash makes lastIndexOf return -1, and substring throws. "/a.jpg" gives an
        // empty dir, which takes the newImagePath branch.
        String dir = filePath.substring(0, filePath.lastIndexOf("/"));
        String savePath;
        // save next to the original when its folder is writable
        if (StringUtils.isNotEmpty(dir)) {
            File file = new File(dir);
            if (file.isDirectory() && file.canWrite()) {
                savePath = SaveUtils.buildImagePath(dir);
            } else {
                savePath = SaveUtils.newImagePath();
            }
        } else {
            savePath = SaveUtils.newImagePath();
        }
        // If the JPEG write fails, call returns false without recycling the bitmap or touching
        // result beyond its creation.
        if (BitmapUtils.saveJpeg(writtenBmp, Bitmap.CompressFormat.JPEG, 95, savePath)) {
            ExifHelper.writeExifInfo(savePath, exif);
            Uri uri = MediaStoreHelper.insertImage(savePath, exif.getOrientation(), exif.location);
            tockWithDebug.tockWithDebug("saveEditedResult");
            this.result.filePath = savePath;
            this.result.uri = uri;
            Date addedTime = new Date();
            this.result.mimeType = item.mimeType;
            // The bitmap is recycled only after a successful save and must not be drawn
            // afterwards.
            writtenBmp.recycle();
            return true;
        }
        return false;
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        // Success requires both a true result and no exception; anything else takes the failure
        // dialog path.
        if (success && e == null) {
            RecipeBitmapCallback parent = this.recipeBitmapCallback;
            RecipeLogger.logRecipeSave(parent.recipeModel, parent.presenter.model, 0);
            this.recipeBitmapCallback.presenter.callback.onItemSaved(this.result);
            this.recipeBitmapCallback.presenter.finishEditing();
            this.recipeBitmapCallback.presenter.editListener.onEditFinished(true);
            return;
        }
        // e is null when call returned false instead of throwing.
        RecipeEditPresenter.LOG.error(e);
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.recipeBitmapCallback.presenter.owner);
        builder.setMessage(R.string.common_alert_savefailed);
        // The dialog's confirm listener receives this task.
        AlertDialogHelper.showWithPositiveButton(builder, R.string.common_ok, new ConfirmDialogListener(this), false);
    }
}
