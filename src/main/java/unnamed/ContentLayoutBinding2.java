/*
 * Data-binding base class that holds the four views of one layout: a main RelativeLayout, a bottom
 * RelativeLayout, and left and right ImageViews. The constructor passes the component, root view
 * and field count to ViewDataBinding, then stores each view in a final field.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ContentLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView rightImage;

  protected ContentLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout mainLayout, ImageView leftImage, ImageView rightImage, RelativeLayout bottomLayout) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.bottomLayout = bottomLayout;
  }
}
