/*
 * Abstract data binding for a recipe item layout that exposes the image view, container layout and
 * title text as non-null fields. The constructor also receives a last-photo layout and a title
 * layout but keeps neither.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class RecipeItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LinearLayout containerLayout;
  @NonNull
  public final TextView titleText;

  protected RecipeItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView imageView, LinearLayout containerLayout,
                              LinearLayout lastPhotoLayout, TextView titleText, View titleLayout) {
    // The binding component arrives as Object and is cast to DataBindingComponent for the
    // ViewDataBinding constructor.
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }
}
