package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of one activity. {@link #request(String...)} asks the user for the
 * permissions not yet granted and emits once whether all of them are granted; the answer comes
 * back through {@link BaseActivity#onRequestPermissionsResult}.
 */
public class PermissionHelper implements PermissionChecker {

    /** Request codes stay within the 16 low bits the support library allows. */
    private static final int FIRST_REQUEST_CODE = 0x5000;

    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private static final SparseArray<ResultListener> pending = new SparseArray<>();

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean hasPermission(String permission) {
        return PermissionUtils.checkPermission(activity, permission);
    }

    @Override
    public boolean isGranted(String permission) {
        return hasPermission(permission);
    }

    /** True when the system would show the rationale, i.e. the user denied without "never ask". */
    public boolean shouldShowRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public Single<Boolean> request(final String... permissions) {
        return new Single<Boolean>() {
            @Override
            protected void subscribeActual(final Observer<? super Boolean> observer) {
                final Delivery delivery = new Delivery();
                observer.onSubscribe(delivery);
                ask(permissions, granted -> {
                    if (delivery.disposed) {
                        return;
                    }
                    delivery.disposed = true;
                    boolean all = granted.length > 0;
                    for (boolean g : granted) {
                        all &= g;
                    }
                    observer.onNext(all);
                    observer.onComplete();
                });
            }
        };
    }

    /**
     * For every item of trigger, asks for the permissions and emits one Boolean per permission
     * (in the given order): whether it is granted.
     */
    public Observable requestPermissions(final Observable trigger, final String[] permissions) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber2<? super Object> child) {
                trigger.subscribe(new Subscriber2<Object>(child) {
                    @Override
                    public void onNext(Object o) {
                        ask(permissions, granted -> {
                            for (boolean g : granted) {
                                if (!isUnsubscribed()) {
                                    child.onNext(g);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        child.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        child.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Finds which permissions are missing and asks the user for those; listener gets one flag per
     * permission, at once when nothing is missing, otherwise when the answer arrives.
     */
    void ask(final String[] permissions, final GrantListener listener) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            boolean[] all = new boolean[permissions.length];
            java.util.Arrays.fill(all, true);
            listener.onGranted(all);
            return;
        }
        int code;
        synchronized (pending) {
            code = nextRequestCode++;
            if (nextRequestCode > 0xFFFF) {
                nextRequestCode = FIRST_REQUEST_CODE;
            }
            pending.put(code, (asked, grantResults) -> {
                boolean[] granted = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    int index = missing.indexOf(permissions[i]);
                    if (index < 0) {
                        granted[i] = true;
                    } else {
                        granted[i] = grantResults != null && index < grantResults.length
                                && grantResults[index] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                listener.onGranted(granted);
            });
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
    }

    /** Hands a permission answer to the request that asked for it; other codes are ignored. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultListener listener;
        synchronized (pending) {
            listener = pending.get(requestCode);
            if (listener != null) {
                pending.remove(requestCode);
            }
        }
        if (listener != null) {
            listener.onResult(permissions, grantResults);
        }
    }

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    interface GrantListener {
        void onGranted(boolean[] granted);
    }

    static final class Delivery implements Disposable2 {
        volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
