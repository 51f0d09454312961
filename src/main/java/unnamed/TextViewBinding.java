/*
 * A data binding base that exposes one TextView from the bound layout. The component argument is
 * cast to DataBindingComponent before it is passed to ViewDataBinding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextViewBinding extends ViewDataBinding {
	@NonNull
	public final TextView textView;

	protected TextViewBinding(Object component, View root, int target, TextView textView) {
		super((android.databinding.DataBindingComponent) component, root, target);
		this.textView = textView;
	}
}
