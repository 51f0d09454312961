/*
 * Lifecycle listener interface with a nested callback that receives one active flag.
 */
package unnamed;

public interface BooleanListenerHost extends LifecycleListener {

    interface BooleanCallback {
        void onChanged(boolean isActive);
    }
}
