/*
 * Runs once a captured picture has been filtered. It resets the presenter's capture state (preview
 * restarted, camera resumed, UI told capture finished, pause flag cleared, debug tag and focus
 * mode cleared), saves the filtered bitmap if it is still usable, and then hands the original
 * bitmap to onCompleteTakePicture.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class ApplyFilterTask extends SafeTask {
	final CallbackForwarder forwarder;
	final Bitmap filteredBitmap;
	final Bitmap originalBitmap;

	ApplyFilterTask(CallbackForwarder presenter, Bitmap filteredBitmap, Bitmap originalBitmap) {
		this.forwarder = presenter;
		this.filteredBitmap = filteredBitmap;
		this.originalBitmap = originalBitmap;
	}

	@Override
	public void doWork() throws Exception {
		forwarder.presenter.model.stopwatch.tockWithDebug("takePicture:applyFilter finish");
		forwarder.presenter.startPreview();
		forwarder.presenter.cameraController.resumeAfterCapture();
		forwarder.presenter.uiController.onCaptureFinished();
		forwarder.presenter.model.previewPaused = false;
		forwarder.presenter.model.setDebugTag("");
		forwarder.presenter.model.focusMode = CameraModel.FocusMode.NONE;
		// A null or already recycled bitmap is skipped, since reading pixels from a recycled
		// Bitmap throws.
		if(this.filteredBitmap != null && !this.filteredBitmap.isRecycled()) {
			forwarder.presenter.saveOriginalBitmap(this.filteredBitmap, 0);
		}
		forwarder.presenter.onCompleteTakePicture(this.originalBitmap);
	}
}
