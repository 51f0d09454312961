/*
 * A per-thread boolean flag whose value starts as false on each thread until it is set.
 */
package unnamed;

class BooleanThreadLocal extends ThreadLocal<Boolean> {
    BooleanThreadLocal(Listener listener) {
    }
    @Override
    protected Boolean initialValue() {
        return false;
    }
}
