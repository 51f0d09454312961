/*
 * Lets requests ask whether they may set an image or notify status, and report success or
 * clearing.
 */
package unnamed;

public interface RequestCoordinator {

    boolean canSetImage(Request2 request);

    boolean canNotifyStatusChanged(Request2 request);

    boolean isAnyResourceSet();

    void onRequestSuccess(Request2 request);

    void clearRequest(Request2 request);

    boolean canNotifyCleared(Request2 request);

}
