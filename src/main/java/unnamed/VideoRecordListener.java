package unnamed;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.SaveUtils;

import java.io.File;

/**
 * The presenter's listener of the video recording (main thread): passes the recording's progress
 * to the camera screen and stores a finished video in the save folder and the media store.
 */
public class VideoRecordListener {
    final CameraPresenter presenter;

    public VideoRecordListener(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    /** The first frame was encoded. */
    public void onRecordStarted() {
        presenter.model.videoMode = true;
        presenter.uiController.notifyRecordingStart();
    }

    /** Milliseconds recorded so far. */
    public void onRecordTick(long durationMs) {
        presenter.uiController.notifyTimeUpdate(durationMs * 1000L);
    }

    /** The three-minute limit was reached: the recording is stopped and kept. */
    public void onDurationLimit() {
        if (presenter.model.gridVisible) {
            presenter.stopVideoRecord();
        }
    }

    /** The user stopped a recording that is kept; it is now being finished. */
    public void onRecordStopped() {
        presenter.model.gridVisible = false;
        presenter.model.previewPaused = false;
        DeviceUtils.keepScreenOn(presenter.owner, false);
        presenter.uiController.notifyVideoRecordStop();
    }

    /** The recording could not be made or finished. */
    public void onRecordError() {
        boolean wasActive = presenter.model.gridVisible;
        if (wasActive) {
            presenter.cancelVideoRecord();
        } else {
            presenter.uiController.notifyShutterModeReset(false);
        }
        presenter.model.gridVisible = false;
        DeviceUtils.keepScreenOn(presenter.owner, false);
        if (ActivityChecks.isFinishing(presenter.owner)) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(presenter.owner);
        builder.setMessage(R.string.common_alert_savevideofailed);
        Strings.showAlert(builder, R.string.common_ok, new DialogClickListener(presenter), false);
    }

    /** The video (with sound) is complete: it moves to the save folder and into the media store. */
    public void onVideoSaved(File output, long durationMs) {
        String path = SaveUtils.newVideoPath();
        FileUtils.renameFile(output, path);
        File saved = new File(path);
        if (!saved.exists()) {
            // renaming across storages can fail: copy instead
            FileUtils.copyFile(output, path);
            output.delete();
        }
        android.net.Uri uri = MediaStoreHelper.insertVideo(path, 0, presenter.model.location, durationMs);
        presenter.uiController.notifyRecordingStop();
        presenter.uiController.notifyShutterModeReset(false);
        if (CaptureResult.requested(presenter.model, CameraModel.MediaType.VIDEO_ONLY)) {
            try {
                CaptureResult.deliver(presenter.owner, CaptureResult.prepare(presenter.owner, path, uri, null));
            } catch (java.io.IOException e) {
                onRecordError();
            }
        }
    }
}
