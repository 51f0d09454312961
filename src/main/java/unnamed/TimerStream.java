/*
 * Provides interval streams that count ticks. interval stores the period and unit, and
 * toObservable wraps them in an IntervalObservable. Each subscription gets its own Tick, which is
 * scheduled on one shared timer and sends 0, 1, 2 and so on to its observer. Tick is also the
 * Disposable handed to onSubscribe, so disposing it cancels the scheduled task.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A periodic tick source: emits 0, 1, 2, ... every period on a background timer thread, the first
 * tick one period after subscription, until the subscription is disposed.
 */
public final class TimerStream {
    /**
     * One timer thread serves every subscription, so a slow onNext delays the ticks of all other
     * streams. The thread is a daemon, so it does not keep the JVM alive.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TimerStream");
            thread.setDaemon(true);
            return thread;
        }
    });

    final long period;
    final TimeUnit unit;

    private TimerStream(long period, TimeUnit unit) {
        this.period = period;
        this.unit = unit;
    }

    public static TimerStream interval(long period, TimeUnit unit) {
        return new TimerStream(period, unit);
    }

    public ObservableSourceImpl<Long> toObservable() {
        return new IntervalObservable(period, unit);
    }

    static final class IntervalObservable extends ObservableSourceImpl<Long> {
        final long period;
        final TimeUnit unit;

        IntervalObservable(long period, TimeUnit unit) {
            this.period = period;
            this.unit = unit;
        }

        @Override
        protected void subscribeActual(Observer<? super Long> observer) {
            Tick tick = new Tick(observer);
            observer.onSubscribe(tick);
            // The first delay equals the period, so with a period of 1 second the ticks come at 1
            // s, 2 s, 3 s, and so on.
            tick.future = TIMER.scheduleAtFixedRate(tick, period, period, unit);
            // If the observer disposed inside onSubscribe, future was still null then and dispose
            // could not cancel it, so the task is cancelled here.
            if (tick.isDisposed()) {
                tick.future.cancel(false);
            }
        }
    }

    static final class Tick implements Runnable, Disposable2 {
        final Observer<? super Long> observer;
        final AtomicBoolean disposed = new AtomicBoolean();
        volatile ScheduledFuture<?> future;
        /**
         * Only run touches count, and run always executes on the single timer thread, so count
         * needs no synchronization.
         */
        long count;

        Tick(Observer<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            // Checking the flag stops output after dispose, even for a run that had already
            // started before the cancel.
            if (!disposed.get()) {
                observer.onNext(count++);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        @Override
        public void dispose() {
            // compareAndSet makes only the first dispose call cancel; the local copy reads the
            // volatile future once.
            if (disposed.compareAndSet(false, true)) {
                ScheduledFuture<?> f = future;
                if (f != null) {
                    f.cancel(false);
                }
            }
        }
    }
}
