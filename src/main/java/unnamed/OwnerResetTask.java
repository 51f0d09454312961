/*
 * Task that hides the progress indicator on the camera presenter's owner when it runs.
 */
package unnamed;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class OwnerResetTask extends SafeTask {
    final CameraPresenter presenter;

    OwnerResetTask(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doWork() throws Exception {
        ProgressUtils.setProgressVisible(presenter.owner, false);
    }
}
