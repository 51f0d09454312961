/*
 * Observable operator that forwards only the upstream values passing a predicate. In normal mode,
 * filtering happens in onNext. When fusion is negotiated, downstream pulls through poll, which
 * skips rejected values.
 */
package unnamed;

public final class ObservableFilter<T> extends UpstreamOperator<T, T> {

   final Predicate<? super T> predicate;

   public ObservableFilter(ObservableSource<T> source, Predicate<? super T> predicate) {
       super(source);
       this.predicate = predicate;
   }

   @Override
   public void subscribeActual(Observer<? super T> s) {
       // Each subscription wraps the downstream observer in its own filtering observer, which
       // holds the shared predicate.
       source.a(new FilterSubscriber<T>(s, predicate));
   }

   static final class FilterSubscriber<T> extends BasicFuseableObserver<T, T> {
       final Predicate<? super T> predicate;

       FilterSubscriber(Observer<? super T> actual, Predicate<? super T> predicate) {
           super(actual);
           this.predicate = predicate;
       }

       @Override
       public int requestFusion(int mode) {
           // Fusion negotiation is delegated to the base helper, which passes the requested mode
           // through to upstream.
           return this.transitiveBoundaryFusion(mode);
       }

       @Override
       public void onNext(T value) {
           // When fusionMode is zero the predicate runs here and only passing values go downstream;
           // otherwise null is forwarded and filtering happens in poll.
           if (this.fusionMode == 0) {
               boolean b;

               try {
                   b = this.predicate.test(value);
               } catch (Throwable ex) {
                   // A throwing predicate is treated as a stream error, and the value is dropped
                   // without being delivered.
                   this.fail(ex);
                   return;
               }

               if (b) {
                   this.downstream.onNext(value);
               }

           } else {
               // The null only signals downstream that data is ready; actual values are read
               // through poll.
               this.downstream.onNext(null);
           }
       }

       @Override
       public T poll() throws Exception {
           Object e;
           // Drains the queue until a value passes or the queue is empty. Null means nothing is
           // currently available. Predicate exceptions propagate to the caller of poll.
           do {
               e = this.upstreamQueue.poll();
           } while(e != null && !this.predicate.test((T) e));

           return (T) e;
       }
   }
}
