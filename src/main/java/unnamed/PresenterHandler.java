package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the presenter (auto-focus timeout and other delayed work).
 */
class PresenterHandler extends Handler {
    final CameraPresenter presenter;

    PresenterHandler(CameraPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }
}
