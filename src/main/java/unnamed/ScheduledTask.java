package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A task that resubmits itself to its executor after every run.
 *
 * Keeps reference to its current runner thread (if any). Can cancel/interrupt
 * both the current and the future execution of this task.
 *
 */
final class ScheduledTask implements Callable<Object>, Disposable2 {
	final Runnable task;

	final AtomicReference<Future<?>> first;
	final AtomicReference<Future<?>> rest;

	final ExecutorService exec;

	static final FutureTask<Void> DONE = new FutureTask<Void>(Actions.EMPTY_RUNNABLE, null);

	Thread runner;

	/**
	 * Runs the task and then resubmits itself to exec, so it repeats until disposed. If the task
	 * throws, the error goes to RxPlugins and no resubmission happens, so the repetition stops.
	 */
	ScheduledTask(Runnable task, ExecutorService exec) {
		this.task = task;
		this.first = new AtomicReference<Future<?>>();
		this.rest = new AtomicReference<Future<?>>();
		this.exec = exec;
	}

	/*
	 * Runs the wrapped task and schedules it's repetition.
	 */
	@Override
	public Object call() throws Exception {
		try {
			runner = Thread.currentThread();
			try {
				task.run();
				setRest(exec.submit(this));
			} catch (Throwable ex) {
				RxPlugins.onError(ex);
			}
		} finally {
			runner = null;
		}
		return null;
	}

	/**
	 * If the task is already disposed, the incoming future is cancelled at once. It is interrupted
	 * only when the caller is not the running thread.
	 */
	void setFirst(Future<?> f) {
		Future<?> u;
		do {
			u = first.get();
			if (u == DONE) {
				f.cancel(runner != Thread.currentThread());
				return;
			}
		} while (!first.compareAndSet(u, f));
	}

	void setRest(Future<?> r) {
		Future<?> u;
		do {
			u = rest.get();
			if (u == DONE) {
				r.cancel(runner != Thread.currentThread());
				return;
			}
		} while (!rest.compareAndSet(u, r));
	}

	@Override
	public void dispose() {
		// Marking both slots DONE records disposal. Calling dispose from inside the task cancels
		// without interrupting the task's own thread.
		Future<?> u = first.getAndSet(DONE);
		if (u != null && u != DONE) {
			u.cancel(runner != Thread.currentThread());
		}

		u = rest.getAndSet(DONE);
		if (u != null && u != DONE) {
			u.cancel(runner != Thread.currentThread());
		}
	}
}
