/*
 * Background command that saves a captured bitmap as the original photo. call() stores the
 * rotation on the presenter's model, builds EXIF data, and writes a JPEG. If the write succeeds,
 * it then writes the EXIF data and adds the file to the media store with the model's location.
 * onComplete shows a save-failed alert and recycles the bitmap on failure, or records a timer tick
 * on success.
 */
package unnamed;

import android.graphics.Bitmap;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.utils.ExifHelper;
import com.linecorp.foodcam.android.camera.utils.ExifInfo;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.SaveUtils;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

class SaveOriginalBitmapTask implements AsyncCommand {
    final CameraPresenter presenter;
    final int rotation;
    final Bitmap bitmap;

    SaveOriginalBitmapTask(CameraPresenter cameraPresenter, int i, Bitmap bitmap) {
        this.presenter = cameraPresenter;
        this.rotation = i;
        this.bitmap = bitmap;
    }

    @Override
    public boolean call()
            throws Exception, Error {
        // Done before buildExifInfo is given the presenter, so the model already holds this
        // capture's rotation.
        presenter.model.setRotation(rotation);
        ExifInfo exifInfo = CameraPresenter.buildExifInfo(presenter);
        String path = SaveUtils.newOriginalImagePath();
        // JPEG quality is 95 on the 0 to 100 scale; EXIF and media-store steps run only after the
        // file is written.
        if (BitmapUtils.saveJpeg(bitmap, Bitmap.CompressFormat.JPEG, 95, path)) {
            ExifHelper.writeExifInfo(path, exifInfo);
            MediaStoreHelper.insertImage(path, exifInfo.getOrientation(), presenter.model.location);
            return true;
        }
        // Returns false when saveJpeg fails, so onComplete shows the save-failed alert.
        return false;
    }

    @Override
    public void onComplete(boolean flag, Exception exception) {
        // Either a false result or an exception counts as failure; the exception is null when
        // call() returned false.
        if (!flag || exception != null) {
            CameraPresenter.LOG.error(exception);
            int i;
            // The model's video mode chooses between the video and photo save-failed messages.
            if (presenter.model.videoMode) {
                i = R.string.common_alert_savevideofailed;
            } else {
                i = R.string.common_alert_savefailed;
            }
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(presenter.owner);
            builder.setMessage(i);
            Strings.showAlert(builder, R.string.common_ok, new SaveFailedDialogListener(this), false);
            // The bitmap is recycled only on this failure path; the success branch leaves it
            // unrecycled.
            bitmap.recycle();
            return;
        } else {
            presenter.model.takePictureTimer.tockWithDebug("takePicture:saveOriginalBitmap finish");
            return;
        }
    }
}
