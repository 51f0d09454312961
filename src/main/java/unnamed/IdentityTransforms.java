/*
 * Deprecated hooks that each return the argument they are given, unchanged, whether it is a
 * subscribe function, a resource, an operator or a throwable; returnUnchangedWithModel ignores its
 * observable.
 */
package unnamed;

public abstract class IdentityTransforms {
    @Deprecated
    public <T> Observable.OnSubscribe<T> returnUnchanged(Observable.OnSubscribe<T> onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public <T> Observable.OnSubscribe<T> returnUnchangedWithModel(Observable<? extends T> observable, Observable.OnSubscribe<T> onSubscribe) {
        return onSubscribe;
    }

    @Deprecated
    public <T> Disposable returnUnchangedResource(Disposable resource) {
        return resource;
    }

    @Deprecated
    public <T, R> Observable.Operator<? extends R, ? super T> returnUnchangedTransform(Observable.Operator<? extends R, ? super T> transform) {
        return transform;
    }

    @Deprecated
    public <T> Throwable returnUnchangedException(Throwable throwable) {
        return throwable;
    }
}
