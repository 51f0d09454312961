/*
 * Runs a primary image request and, once it fails, an error fallback request, presenting the pair
 * to a parent coordinator as one Request2. setRequests must be called before any other method,
 * since the methods read primary or error. Status queries such as isRunning, isComplete and
 * isResourceSet follow the primary until primary.isFailed() is true, then follow the error
 * request. Permission checks let the primary act at any time but the error request only after the
 * primary failed, and each also needs the parent's consent when there is a parent.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class ErrorRequestCoordinator implements RequestCoordinator, Request2 {
  @Nullable private final RequestCoordinator parent;
  private Request2 primary;
  private Request2 error;

  public ErrorRequestCoordinator(@Nullable RequestCoordinator parent) {
    this.parent = parent;
  }

  private boolean isValidRequest(Request2 request) {
    // True for the primary in every case; true for the error request only once the primary has
    // failed.
    return request.equals(primary) || (primary.isFailed() && request.equals(error));
  }

  @Override
  public boolean isCancelled() {
    Request2 result;
    if (primary.isFailed()) {
      result = error;
    } else {
      result = primary;
    }
    return result.isCancelled();
  }

  public void setRequests(Request2 primary, Request2 error) {
    this.primary = primary;
    this.error = error;
  }

  @Override
  public boolean isEquivalentTo(Request2 o) {
    if (o instanceof ErrorRequestCoordinator) {
      ErrorRequestCoordinator other = (ErrorRequestCoordinator) o;
      return primary.isEquivalentTo(other.primary) && error.isEquivalentTo(other.error);
    }
    return false;
  }

  @Override
  public void begin() {
    // Only the primary is started here; the error request is started from clearRequest.
    if (!primary.isRunning()) {
      primary.begin();
    }
  }

  @Override
  public void clear() {
    primary.clear();
    // The error request is cleared only if it is running.
    if (error.isRunning()) {
      error.clear();
    }
  }

  @Override
  public boolean canSetImage(Request2 request) {
    boolean statusAllow = parent == null || parent.canSetImage(this);
    return statusAllow && isValidRequest(request);
  }

  @Override
  public boolean canNotifyStatusChanged(Request2 request) {
    boolean statusAllow = parent == null || parent.canNotifyStatusChanged(this);
    return statusAllow && isValidRequest(request);
  }

  @Override
  public void onRequestSuccess(Request2 request) {
    if (parent != null) {
      parent.onRequestSuccess(this);
    }
  }

  @Override
  public boolean canNotifyCleared(Request2 request) {
    boolean statusAllow = parent == null || parent.canNotifyCleared(this);
    return statusAllow && isValidRequest(request);
  }

  @Override
  public boolean isComplete() {
    Request2 toCheck;
    if (primary.isFailed()) {
      toCheck = error;
    } else {
      toCheck = primary;
    }
    return toCheck.isComplete();
  }

  @Override
  public boolean isFailed() {
    // The pair counts as failed only when both requests have failed.
    return primary.isFailed() && error.isFailed();
  }

  @Override
  public boolean isRunning() {
    Request2 toCheck;
    if (primary.isFailed()) {
      toCheck = error;
    } else {
      toCheck = primary;
    }
    return toCheck.isRunning();
  }

  @Override
  public boolean isAnyResourceSet() {
    // A parent that reports a set resource decides; otherwise the request currently followed
    // answers.
    boolean result = (parent != null && parent.isAnyResourceSet());
    if (!result) {
      if (primary.isFailed()) {
        result = error.isResourceSet();
      } else {
        result = primary.isResourceSet();
      }
    }
    return result;
  }

  @Override
  public boolean isResourceSet() {
    Request2 toCheck;
    if (primary.isFailed()) {
      toCheck = error;
    } else {
      toCheck = primary;
    }
    return toCheck.isResourceSet();
  }

  @Override
  public void recycle() {
    primary.recycle();
    error.recycle();
  }

  @Override
  public void clearRequest(Request2 request) {
    // A call naming any request other than the error one starts the error request unless it
    // already runs, and goes no further; only a call for the error request is passed on to the
    // parent.
    if (!request.equals(error)) {
      if (!error.isRunning()) {
        error.begin();
      }
      return;
    }
    if (parent != null) {
      parent.clearRequest(this);
    }
  }
}
