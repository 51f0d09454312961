/*
 * Moves delivery of a Single's result onto a Scheduler. subscribeActual wraps the downstream
 * observer in ObserveOnObserver, which stores the value or error and schedules itself; run then
 * forwards whatever was stored. The observer is its own disposable, holding first the upstream
 * subscription and then the scheduled task.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends Single<T> {
	final Scheduler scheduler;
	final Single<T> source;

	public SingleObserveOn(Single<T> source, Scheduler scheduler) {
		this.source = source;
		this.scheduler = scheduler;
	}

	protected void subscribeActual(SimpleObserver<? super T> observer) {
		this.source.subscribe(new SingleObserveOn.ObserveOnObserver<>(observer, this.scheduler));
	}

	static final class ObserveOnObserver<T> extends AtomicReference<Disposable2> implements SimpleObserver<T>, Disposable2, Runnable {
		final SimpleObserver<? super T> downstream;
		Throwable error;
		final Scheduler scheduler;
		T value;

		ObserveOnObserver(SimpleObserver<? super T> actual, Scheduler scheduler) {
			this.downstream = actual;
			this.scheduler = scheduler;
		}

		public void onSubscribe(Disposable2 d) {
			// setOnce accepts only the first upstream disposable, and downstream receives this
			// wrapper so that its dispose reaches whichever one is held.
			if(DisposableHelper.setOnce(this, d)) {
				this.downstream.onSubscribe(this);
			}

		}

		public void dispose() {
			DisposableHelper.dispose(this);
		}

		public void onNext(T value) {
			this.value = value;
			// Replacing the upstream disposable with the scheduled task's disposable lets dispose
			// cancel a delivery that is still pending.
			DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
		}

		public void onError(Throwable e) {
			this.error = e;
			DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
		}

		public void run() {
			Throwable ex = this.error;
			// The error is checked first, so a stored error takes precedence over a value.
			if(ex != null) {
				this.downstream.onError(ex);
			} else {
				this.downstream.onNext(this.value);
			}

		}
	}
}
