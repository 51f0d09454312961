package unnamed;

/**
 * The camera screen's entry to the notice check: asks for notices once per process when it comes
 * to the front. Calls made before the notice SDK is initialised (it starts off the main thread)
 * are replayed by NoticeInitializer.initialize.
 */
public final class NoticeHelper {
    private NoticeHelper() {
    }

    public static void showNotices(boolean needShowPopup, NoticeCallback<AppInfoResult> callback) {
        NoticeInitializer.register(needShowPopup, callback);
    }
}
