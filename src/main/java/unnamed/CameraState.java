package unnamed;

/**
 * Holds the status of the camera device. Every status change goes through statusSubject;
 * status and statusObservable are the same subject under the names its readers use.
 */
public class CameraState {

    public enum CameraStatus {
        NOT_OPENED,
        OPENING,
        OPENED_BUT_PREVIEW_NOT_READY,
        PREVIEW_READY,
        STOPING_PREVIEW,
        CLOSING
    }

    /**
     * Number of cameras on the device, read once from the platform; 0 or less means not read yet.
     */
    public static int cameraCount = 0;

    public final ValueSubject<CameraStatus> statusSubject = ValueSubject.create(CameraStatus.NOT_OPENED);
    public final ValueSubject<CameraStatus> status = statusSubject;
    public final ValueSubject<CameraStatus> statusObservable = statusSubject;

    private volatile int openCount;
    private volatile long lastOpenedTime;

    /**
     * Called on the camera thread once the device is open and set up, before the status moves on.
     */
    public void onCameraOpened() {
        openCount++;
        lastOpenedTime = System.currentTimeMillis();
    }

    public int getOpenCount() {
        return openCount;
    }

    public long getLastOpenedTime() {
        return lastOpenedTime;
    }
}
