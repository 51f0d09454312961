/*
 * A Disposable holding a Runnable that runs on the first dispose. getAndSet(null) lets only one of
 * several concurrent dispose calls obtain and run it, and the held value being null afterwards
 * marks the object disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

final class RunnableDisposable extends AtomicReference implements Disposable2 {
	RunnableDisposable(Runnable value) {
		super(value);
		ObjectHelper.requireNonNull(value, "value is null");
	}

	public final void dispose() {
		if(this.get() != null) {
			Runnable r = (Runnable)this.getAndSet(null);
			if(r != null) {
				r.run();
			}
		}

	}

	public String toString() {
		return Strings.builder("RunnableDisposable(disposed=").append(this.get() == null).append(", ").append(this.get()).append(")").toString();
	}
}
