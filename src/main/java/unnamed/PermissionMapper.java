package unnamed;

import java.util.List;

/**
 * Turns the list of results of one permission request (one Boolean per permission) into a single
 * Boolean: true only when every permission was granted.
 */
final class PermissionMapper implements Observable.Func<Object, Object> {
    final PermissionCallback callback;

    PermissionMapper(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object call(Object results) {
        if (!(results instanceof List) || ((List<?>) results).isEmpty()) {
            return Boolean.FALSE;
        }
        for (Object granted : (List<?>) results) {
            if (!Boolean.TRUE.equals(granted)) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }
}
