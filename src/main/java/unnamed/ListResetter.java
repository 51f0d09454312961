/*
 * Pool resetter that empties the given list in place.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

class ListResetter implements ObjectPools.Resetter<List> {
  @Override
  public void reset(@NonNull List object) {
    object.clear();
  }
}
