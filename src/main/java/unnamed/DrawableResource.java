/*
 * Holds a non-null drawable as a resource. get hands out a fresh drawable built from its constant
 * state, so each caller can change bounds or alpha on its own copy; a drawable without a constant
 * state is returned as the same instance. prepareToDraw2 prepares the bitmap of a BitmapDrawable
 * or the first frame of a GifDrawable and does nothing for other types.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {

  protected final T drawable;

  public DrawableResource(T drawable) {
    ActivityChecks.checkNotNull(drawable, "Argument must not be null");
    this.drawable = drawable;
  }

  @NonNull
  @Override
  public Object get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return constantState.newDrawable();
    }
  }

  @Override
  public void prepareToDraw2() {
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
