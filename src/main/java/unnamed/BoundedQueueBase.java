/*
 * Abstract queue base that only forwards its int constructor argument to ArrayQueueBase.
 */
package unnamed;

abstract class BoundedQueueBase<E> extends ArrayQueueBase<E> {
    public BoundedQueueBase(int i) {
        super(i);
    }
}
