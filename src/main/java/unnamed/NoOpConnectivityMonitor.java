package unnamed;

/** Used without the network-state permission: reports nothing. */
final class NoOpConnectivityMonitor implements BooleanListenerHost {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
