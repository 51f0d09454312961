package unnamed;

/**
 * What the camera needs of the permission helper: checks and requests of runtime permissions.
 */
public interface PermissionChecker {

    boolean hasPermission(String permission);

    boolean isGranted(String permission);

    /** Emits once: true when every permission is granted (after asking the user if needed). */
    Single<Boolean> request(String... permissions);
}
