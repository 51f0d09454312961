package unnamed;

/**
 * Told when the screen it belongs to starts, stops or is destroyed. The same callbacks as the
 * image loader's own lifecycle listener, so one object serves both.
 */
public interface LifecycleListener extends com.bumptech.glide.manager.LifecycleListener {
    @Override
    void onStart();

    @Override
    void onStop();

    @Override
    void onDestroy();
}
