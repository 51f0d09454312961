/*
 * Base for observers that must implement start and stop callbacks.
 */
package unnamed;

public abstract class AbstractLifecycleObserver implements Logger2 {

    public abstract void onStart();

    public abstract void onStop();

}
