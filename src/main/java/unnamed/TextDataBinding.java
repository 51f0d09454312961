/*
 * Abstract data-binding base that casts the binding component to DataBindingComponent and passes
 * it, the root view and the field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextDataBinding extends ViewDataBinding {
    protected TextDataBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
