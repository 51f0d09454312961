/*
 * Debounces actions: each post to a Debouncer restarts its timer, and only the last action posted
 * before a quiet period of the given length runs, on SchedulerProvider's scheduler. One Debouncer
 * is kept per interval in a static map and never removed, so calls to of() with the same value
 * share timing. post() uses the shared 400 ms debouncer.
 */
package com.linecorp.foodcam.android.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.CompositeDisposable;
import unnamed.Disposable2;
import unnamed.EventSubject;
import unnamed.SchedulerProvider;
import unnamed.Action;

public class Throttle {

    private static long debounceMillis = 400;
    private static Map<Long, Throttle.Debouncer> cache = new HashMap();
    private static Throttle.Debouncer defaultDebouncer;

    static {
        // cache is declared above this block and is therefore already initialized, since static
        // initializers run in source order.
        defaultDebouncer = of(debounceMillis);
    }

    // Runs only the last action posted within the debounce interval.
    public static class Debouncer {

        CompositeDisposable disposables;
        EventSubject<Action> subject;

        Debouncer(long debounceMillis) {
            disposables = new CompositeDisposable();
            subject = EventSubject.create();
            Disposable2 disposable = subject
                    .debounce(debounceMillis, TimeUnit.MILLISECONDS, SchedulerProvider.scheduler())
                    .subscribe(Action::call);
            disposables.add(disposable);
        }

        public void post(Action runnable) {
            subject.onNext(runnable);
        }
    }

    public static void post(Action runnable) {
        defaultDebouncer.post(runnable);
    }


    public static Debouncer of(long debounceMillis) {
        if (!cache.containsKey(debounceMillis)) {
            cache.put(debounceMillis, new Throttle.Debouncer(debounceMillis));
        }

        return cache.get(debounceMillis);
    }
}
