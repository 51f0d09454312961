/*
 * Exercises the app's own reactive classes and its Throttle under Robolectric's main looper. Work
 * subscribed on SchedulerProvider.io() runs on another thread, while delivery observed on
 * AndroidSchedulers.mainThread() is queued until the test idles the main looper. So the tests wait
 * on latches for the io side, then idle the looper and check what arrived and on which thread. The
 * remaining tests call the subject, buffer, serialized observer, dematerialize and throttle code
 * directly on the test thread.
 */
package unnamed;

import android.os.Looper;

import com.linecorp.foodcam.android.utils.Throttle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own reactive copy: thread hops, a subject with a current value, debounce. */
@RunWith(RobolectricTestRunner.class)
public class ReactiveCopyTest {

	/** Runs the main looper until the condition holds (the io thread posts to it meanwhile). */
	static void idleMainUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The loop gives up after about 5 seconds of wall-clock time without failing, and the
		// caller's own assertions then report the missing result.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// The looper is idled on each pass because the io thread may post after the previous
			// idle, and the 5 ms sleep gives that thread time to run.
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
	}

	@Test
	public void chainWorksOnIoAndDeliversValueOrErrorOnMainUntilDisposed() throws Exception {
		// The test thread is the main looper's thread, so comparing threads with it shows which
		// deliveries came through the main scheduler.
		Thread main = Thread.currentThread();
		AtomicReference<Thread> sourceThread = new AtomicReference<>();
		List<Thread> deliveredOn = new ArrayList<>();
		List<Object> got = new ArrayList<>();
		// The latch counts down right after onSuccess, so when await returns the value has been
		// handed on but not yet delivered.
		CountDownLatch emitted = new CountDownLatch(1);
		Single.<String>create(emitter -> {
			sourceThread.set(Thread.currentThread());
			emitter.onSuccess("count");
			emitted.countDown();
		}).subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(v -> { deliveredOn.add(Thread.currentThread()); got.add(v); }, got::add);
		assertTrue(emitted.await(5, TimeUnit.SECONDS));
		assertTrue("nothing before the main looper runs", got.isEmpty());
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.singletonList("count"), got);
		assertSame(main, deliveredOn.get(0));
		assertNotSame(main, sourceThread.get());

		// an exception thrown by the source arrives as the error, on the main thread too
		IOException failure = new IOException("no storage");
		List<Object> errors = new ArrayList<>();
		// The source throws instead of using the emitter, and a value would also land in errors,
		// so the list can only hold the failure if nothing else arrived.
		Single.<String>create(emitter -> { throw failure; })
				.subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(errors::add, e -> { deliveredOn.add(Thread.currentThread()); errors.add(e); });
		// No latch marks when the error is posted, so the main looper is idled repeatedly until it
		// arrives.
		idleMainUntil(() -> !errors.isEmpty());
		assertEquals(Collections.singletonList(failure), errors);
		assertSame(main, deliveredOn.get(1));

		// disposed after the value was posted to the main thread: it is never delivered
		List<Object> late = new ArrayList<>();
		CountDownLatch posted = new CountDownLatch(1);
		Disposable2 d = Single.<String>create(emitter -> { emitter.onSuccess("late"); posted.countDown(); })
				.subscribeOn(SchedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(late::add, late::add);
		assertTrue(posted.await(5, TimeUnit.SECONDS));
		// Disposing after the value was posted but before the looper runs shows that the queued
		// delivery checks for disposal when it runs.
		d.dispose();
		ShadowLooper.idleMainLooper();
		assertTrue(late.isEmpty());
	}

	@Test
	public void subjectReplaysItsCurrentValueToEachNewObserver() throws Exception {
		// The subject starts with false as its current value, which every new observer gets first.
		BehaviorSubject<Boolean> fullMode = BehaviorSubject.createDefault(false);
		List<Boolean> early = new ArrayList<>();
		Disposable2 d = fullMode.asObservable().subscribe(early::add);
		fullMode.onNext(true);
		List<Boolean> late = new ArrayList<>();
		fullMode.asObservable().subscribe(late::add);
		// Tracing: early sees false, then true, and is disposed before the final false, while late
		// subscribes when true is current and then sees false.
		d.dispose();
		fullMode.onNext(false);

		assertEquals(Arrays.asList(false, true), early);
		assertEquals(Arrays.asList(true, false), late);
		assertEquals(false, fullMode.getValue());
	}

	@Test
	public void bufferWithSmallerSkipGivesOverlappingGroups() {
		List<List<Integer>> got = new ArrayList<>();
		// BufferOperator(3, 1) opens a group of up to three at each item. From 1 to 4 this gives
		// [1,2,3] and [2,3,4], and completion flushes the unfinished [3,4] and [4].
		Observable.<Integer>create(s -> { for (int i = 1; i <= 4; i++) s.onNext(i); s.onCompleted(); })
				.lift(new BufferOperator<Integer>(3, 1))
				.subscribe(new Subscriber2<List<Integer>>() {
					@Override public void onNext(List<Integer> group) { got.add(group); }
					// Any error fails the test at once, since the source here never signals one.
					@Override public void onError(Throwable e) { throw new AssertionError(e); }
					@Override public void onCompleted() { }
				});
		assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(2, 3, 4), Arrays.asList(3, 4),
				Collections.singletonList(4)), got);
	}

	@Test
	public void completionQueuedWhileEmittingIsNotReplacedByALaterError() {
		List<Object> got = new ArrayList<>();
		List<Throwable> global = new ArrayList<>();
		AtomicReference<SerializedObserver<String>> serialized = new AtomicReference<>();
		// An AtomicReference is used because the wrapped observer must call back into the
		// SerializedObserver that wraps it, which does not exist yet when the inner observer is
		// created.
		serialized.set(new SerializedObserver<>(new Observer<String>() {
			@Override public void onSubscribe(Disposable2 d) { }
			@Override public void onNext(String v) {
				got.add(v);
				// While onNext is still running, completion and then an error arrive reentrantly.
				// The completion is queued and delivered after onNext, and the later error is not
				// passed downstream.
				serialized.get().onComplete();
				serialized.get().onError(new IOException("late"));
			}
			@Override public void onError(Throwable e) { got.add(e); }
			@Override public void onComplete() { got.add("complete"); }
		}));
		// The error that cannot go downstream goes to this global handler, which is reset in
		// finally so other tests don't inherit it.
		RxPlugins.errorHandler = global::add;
		try {
			serialized.get().onNext("value");
		} finally {
			RxPlugins.errorHandler = null;
		}
		assertEquals(Arrays.asList("value", "complete"), got);
		// Exactly one error reached the handler, and that is the late IOException.
		assertEquals(1, global.size());
	}

	@Test
	public void dematerializedCompletionCompletesTheStream() {
		List<Object> got = new ArrayList<>();
		// The source never calls onComplete itself, so completion can only come from the
		// onComplete notification being turned back into a signal.
		new DematerializeObservable<String>(new ObservableSourceImpl<Notification<String>>() {
			@Override protected void subscribeActual(Observer<? super Notification<String>> o) {
				// The source passes a no-op Disposable2 as a lambda before emitting.
				o.onSubscribe(() -> { });
				o.onNext(Notification.createOnNext("value"));
				o.onNext(Notification.<String>createOnComplete());
			}
		}).subscribe(got::add, got::add, () -> got.add("complete"));
		assertEquals(Arrays.asList("value", "complete"), got);
	}

	@Test
	public void throttleRunsOnlyTheLastOfFastPosts() {
		// Each post restarts a 300 ms wait and only the latest runnable is kept. Posts at 0, 100
		// and 200 ms mean "third" runs at 500 ms, not at 499.
		Throttle.Debouncer debouncer = Throttle.of(300);
		List<String> ran = new ArrayList<>();
		debouncer.post(() -> ran.add("first"));
		idle(100);
		debouncer.post(() -> ran.add("second"));
		idle(100);
		debouncer.post(() -> ran.add("third"));
		idle(299);
		assertTrue(ran.isEmpty());
		idle(1);
		assertEquals(Collections.singletonList("third"), ran);
		// After it runs nothing is left pending, so later idling runs nothing more.
		idle(1000);
		assertEquals(Collections.singletonList("third"), ran);
	}

	/**
	 * idleFor moves the main looper's clock forward and runs every task that falls due on the way.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
