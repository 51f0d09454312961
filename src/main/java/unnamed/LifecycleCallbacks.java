/*
 * Lifecycle and error hooks whose bodies are all empty, so a plain instance ignores every event.
 */
package unnamed;

public class LifecycleCallbacks {
    public LifecycleCallbacks() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onError(String message) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
