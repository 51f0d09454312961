/*
 * Lets callers start, pause, resume, restart or clear a group of requests together. Each request
 * passed to runRequest enters a weak-keyed set. While the paused flag is set, requests are cleared
 * and parked in a pending list instead of begun. The bulk methods loop over Factories.getSnapshot
 * of that set and choose begin or clear for each request from its running, complete and cancelled
 * state.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
    /**
     * Weak keys let a request that nothing else references drop out of this set, so this set and
     * the count in toString cover only live requests.
     */
    private final Set<Request2> activeRequests = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Ordinary references keep parked requests reachable while paused, so they also stay in
     * activeRequests.
     */
    private final List<Request2> pendingRequests = new ArrayList<>();
    private boolean paused;

    public RequestTracker() {
    }

    private boolean removeRequest(@Nullable Request2 request, boolean isNotNested) {
        if (request == null) {
            return true;
        } else {
            boolean isOwnedByUs = this.activeRequests.remove(request);
            // The pending removal runs first so that it still happens after a successful active
            // removal; with the operands swapped, || would skip it.
            isOwnedByUs = this.pendingRequests.remove(request) || isOwnedByUs;
            if (isOwnedByUs) {
                request.clear();
                // clearAll passes false and only clears; clearRequest passes true, so its request
                // is also recycled.
                if (isNotNested) {
                    request.recycle();
                }
            }

            return isOwnedByUs;
        }
    }

    public void clearAll() {
        Iterator iterator = Factories.getSnapshot(this.activeRequests).iterator();

        while(iterator.hasNext()) {
            Request2 allRequest = (Request2)iterator.next();
            this.removeRequest(allRequest, false);
        }

        this.pendingRequests.clear();
    }

    public void pauseRequests() {
        this.paused = true;
        Iterator iterator = Factories.getSnapshot(this.activeRequests).iterator();

        while(iterator.hasNext()) {
            Request2 request = (Request2)iterator.next();
            // Only running requests are parked; requests that are complete or not yet begun stay
            // as they are.
            if (request.isRunning()) {
                request.clear();
                this.pendingRequests.add(request);
            }
        }

    }

    public void restartUnfinished() {
        Iterator iterator = Factories.getSnapshot(this.activeRequests).iterator();

        while(iterator.hasNext()) {
            Request2 request = (Request2)iterator.next();
            if (!request.isComplete() && !request.isCancelled()) {
                request.clear();
                if (this.paused) {
                    this.pendingRequests.add(request);
                } else {
                    request.begin();
                }
            }
        }

    }

    public void resumeRequests() {
        this.paused = false;
        Iterator iterator = Factories.getSnapshot(this.activeRequests).iterator();

        while(iterator.hasNext()) {
            Request2 request = (Request2)iterator.next();
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }

        this.pendingRequests.clear();
    }

    public boolean clearRequest(@Nullable Request2 request) {
        return this.removeRequest(request, true);
    }

    public void runRequest(@NonNull Request2 request) {
        this.activeRequests.add(request);
        if (this.paused) {
            request.clear();
            Log.isLoggable("RequestTracker", 2);

            this.pendingRequests.add(request);
        } else {
            request.begin();
        }

    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + this.activeRequests.size() + ", isPaused=" + this.paused + "}";
    }
}
