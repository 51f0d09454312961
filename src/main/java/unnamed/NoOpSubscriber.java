/*
 * FilterListener whose constructor ignores the presenter and whose completion callback does
 * nothing.
 */
package unnamed;

class NoOpSubscriber extends FilterListener {
    NoOpSubscriber(CameraPresenter cameraPresenter) {
    }

    @Override
    public void onComplete() {
    }
}
