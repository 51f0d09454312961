/*
 * Keeps one lazily created push status for the process, which init and onBind set as binding
 * starts, succeeds or fails.
 */
package com.linecorp.foodcam.android.infra.push;

public class PushStateManager {

  public enum Status {
    NONE,
    WAIT_FOR_BINDING,
    BINDED,
    COMPLETED,
  }

  private static PushStateManager sInstance;

  private Status status = Status.NONE;

  private PushStateManager() {

  }

  public static PushStateManager getInstance() {
    if (sInstance == null) {
      sInstance = new PushStateManager();
    }
    return sInstance;
  }

  public void setState(Status status) {
    this.status = status;
  }

}
