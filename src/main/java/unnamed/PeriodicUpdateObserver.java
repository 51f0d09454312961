package unnamed;

/**
 * Once-a-second tick of the camera screen while it is resumed (main thread): waits for a
 * location (for the place stamp and EXIF) and gives up after a few seconds.
 */
class PeriodicUpdateObserver implements Consumer<Long> {
    final CameraPresenter presenter;
    private final LocationRefreshListener locationRefresh;

    PeriodicUpdateObserver(CameraPresenter presenter) {
        this.presenter = presenter;
        this.locationRefresh = new LocationRefreshListener(presenter);
    }

    @Override
    public void accept(Long elapsedSeconds) throws Exception {
        if (presenter.locationDisposable == null || presenter.locationDisposable.isDisposed()) {
            return;
        }
        locationRefresh.accept(elapsedSeconds);
    }
}
