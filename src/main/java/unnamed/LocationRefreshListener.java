/*
 * Receives an elapsed count while waiting for a location. Above 5 it disposes the wait and reports
 * a timeout; once the presenter has a location, it hands it to the shutter controller and stops
 * waiting.
 */
package unnamed;

class LocationRefreshListener implements Consumer {
    final CameraPresenter presenter;

    LocationRefreshListener(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        long elapsed = (Long) value;
        if (elapsed > 5L) {
            presenter.locationDisposable.dispose();
            presenter.getUiController().onLocationTimeout();
        }

        // This check runs even after a timeout in the same call, so a value of 6 with a known
        // location takes both the timeout path and the ready path.
        if (presenter.getLocation() != null) {
            presenter.shutterController.setLocation(presenter.getLocation());
            presenter.locationDisposable.dispose();
            presenter.shutterController.onLocationReady();
        }

    }
}
