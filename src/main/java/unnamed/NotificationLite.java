package unnamed;

import java.io.Serializable;

/**
 * Encodes signals as plain objects for queues: an item is itself, an error is wrapped, completion
 * is the COMPLETE marker.
 */
public enum NotificationLite {
    COMPLETE;

    static final class ErrorNotification implements Serializable {
        final Throwable e;

        ErrorNotification(Throwable e) {
            this.e = e;
        }

        @Override
        public String toString() {
            return "NotificationLite.Error[" + e + "]";
        }
    }

    public static <T> Object next(T value) {
        return value;
    }

    public static Object complete() {
        return COMPLETE;
    }

    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static boolean isComplete(Object o) {
        return o == COMPLETE;
    }

    public static boolean isError(Object o) {
        return o instanceof ErrorNotification;
    }

    public static Throwable getError(Object o) {
        return ((ErrorNotification) o).e;
    }

    /**
     * Calls the matching method of the observer; returns true for a terminal signal.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(Object o, Observer<? super T> observer) {
        if (o == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (o instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) o).e);
            return true;
        }
        observer.onNext((T) o);
        return false;
    }
}
