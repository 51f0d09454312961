/*
 * Base for data-binding classes; the first constructor argument must be a DataBindingComponent or
 * null, or the cast fails.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseBinding3 extends ViewDataBinding {

  protected BaseBinding3(Object o,  View root, int localFieldCount) {
    super((android.databinding.DataBindingComponent) o, root, localFieldCount);
  }
}
