package unnamed;

import android.graphics.Bitmap;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.utils.ExifHelper;
import com.linecorp.foodcam.android.camera.utils.ExifInfo;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.SaveUtils;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

/**
 * Saves the filtered picture of a take as the photo: JPEG in the save folder, EXIF, media store
 * row. Runs on the disk executor; the result comes back on the main thread.
 */
class SaveTakenBitmapTask implements AsyncCommand {
    final CameraPresenter presenter;
    final Bitmap bitmap;
    String path;
    /** The answer to a capture request of another app, if the screen was started for one. */
    android.content.Intent captureResult;

    SaveTakenBitmapTask(CameraPresenter presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public boolean call() throws Exception, Error {
        // The picture is already turned upright by the renderer.
        presenter.model.setRotation(0);
        ExifInfo exifInfo = CameraPresenter.buildExifInfo(presenter);
        path = SaveUtils.newImagePath();
        if (!BitmapUtils.saveJpeg(bitmap, Bitmap.CompressFormat.JPEG, 95, path)) {
            return false;
        }
        ExifHelper.writeExifInfo(path, exifInfo);
        android.net.Uri uri = MediaStoreHelper.insertImage(path, exifInfo.getOrientation(), presenter.model.location);
        if (CaptureResult.requested(presenter.model, CameraModel.MediaType.PHOTO_ONLY)) {
            captureResult = CaptureResult.prepare(presenter.owner, path, uri, bitmap);
        }
        return true;
    }

    @Override
    public void onComplete(boolean result, Exception exception) {
        presenter.model.stopwatch.tockWithDebug("takePicture:saveTakenBitmap finish");
        if (!result || exception != null) {
            CameraPresenter.LOG.error(exception);
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(presenter.owner);
            builder.setMessage(R.string.common_alert_savefailed);
            Strings.showAlert(builder, R.string.common_ok, new DialogClickListener(presenter), false);
            return;
        }
        presenter.logCameraState(false);
        // A saved picture refreshes the bottom bar (shutter, gallery thumbnail) as a saved video does.
        presenter.uiController.notifyRecordingStop();
        CaptureResult.deliver(presenter.owner, captureResult);
    }
}
