/*
 * Given an Observable, requests the stored permissions through PermissionHelper, groups the
 * emitted results into buffers and maps each buffer with PermissionMapper.
 */
package unnamed;

class PermissionCallback implements Observable.Func {
  final PermissionHelper permissionHelper;
  final String[] permissions;

  PermissionCallback(PermissionHelper permissionHelper, String[] permissions) {
    this.permissionHelper = permissionHelper;
    this.permissions = permissions;
  }

  @Override
  public Object call(Object o) {
    Observable installedApp = (Observable) o;
    // collect one result per requested permission
    int bufferCount = permissions.length;
    // Skip equal to count makes the buffers consecutive with no overlap or gap, so three
    // permissions give batches of three.
    int bufferSkip = permissions.length;

    return permissionHelper.requestPermissions(installedApp, permissions)
      .lift(new BufferOperator(bufferCount, bufferSkip))
      .map(new PermissionMapper(this));
  }
}
