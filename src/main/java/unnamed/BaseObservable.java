package unnamed;

/**
 * Subscription entry of every multi-value source: subscribe hands the observer, after the plugin
 * checks, to subscribeActual of the concrete source.
 */
public abstract class BaseObservable<T> implements co<T> {

    @Override
    public final void a(Observer<? super T> observer) {
        subscribe(observer);
    }

    public final void subscribe(Observer<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ExceptionHelper.throwIfFatal(e);
            RxPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(Observer<? super T> observer);
}
