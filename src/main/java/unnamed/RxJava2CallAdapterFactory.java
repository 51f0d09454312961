/*
 * Retrofit asks get about each API method's return type. A Single type gets an adapter whose
 * responseType is its type argument, and adapt wraps the call in CallObservable. Each subscription
 * clones the call and gives the observer a CallDisposable before executing, then checks it after
 * each step, so nothing is delivered once it is disposed.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets API methods return Single&lt;T&gt;: each subscription runs a fresh copy of the Retrofit call
 * (blocking, on the subscribing thread, so subscribeOn picks the thread) and delivers the body of
 * a successful response, or the failure (HttpException for an error status or an empty body).
 * Disposing cancels the call.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    private RxJava2CallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so it moves on to
        // the next registered factory.
        if (getRawType(returnType) != Single.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Single return type must be parameterized as Single<Foo>");
        }
        // For Single<? extends Foo>, the upper bound Foo is the type the body is converted into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Single<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Single<Object> adapt(Call<Object> call) {
                return new CallObservable<>(call);
            }
        };
    }

    static final class CallObservable<T> extends Single<T> {
        private final Call<T> originalCall;

        CallObservable(Call<T> originalCall) {
            this.originalCall = originalCall;
        }

        @Override
        protected void subscribeActual(SimpleObserver<? super T> observer) {
            // A Retrofit call can be executed only once, so the clone lets the same Single be
            // subscribed again.
            Call<T> call = originalCall.clone();
            CallDisposable disposable = new CallDisposable(call);
            observer.onSubscribe(disposable);
            // The observer may dispose inside onSubscribe; in that case the call is never
            // executed.
            if (disposable.isDisposed()) {
                return;
            }
            Response<T> response;
            try {
                response = call.execute();
            } catch (Throwable t) {
                // Disposing cancels the call, which can make execute throw; this check keeps that
                // cancellation from reaching the observer as an error.
                if (!disposable.isDisposed()) {
                    observer.onError(t);
                }
                return;
            }
            if (disposable.isDisposed()) {
                return;
            }
            T body = response.body();
            // An empty successful body, such as a 204, takes the error branch, since a Single
            // cannot deliver null.
            if (response.isSuccessful() && body != null) {
                observer.onNext(body);
            } else {
                observer.onError(new HttpException(response));
            }
        }
    }

    static final class CallDisposable implements Disposable2 {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            // The flag is volatile so the subscribing thread sees it, and it is set before cancel
            // so it is already true when the cancellation wakes execute.
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
