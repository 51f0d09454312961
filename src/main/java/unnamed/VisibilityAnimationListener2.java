/*
 * Animation listener that sets AnimationState as animating while the animation runs. At the end it
 * clears that state, applies one visibility value to every given view and forwards the end event
 * to an optional wrapped listener. Start and repeat events are not forwarded.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener2
  implements Animation.AnimationListener
{
  final Animation.AnimationListener listener;

  final int visibility;

  final View[] views;

  VisibilityAnimationListener2(View[] paramArrayOfView, int paramInt, Animation.AnimationListener paramAnimationListener)
  {
    this.views = paramArrayOfView;
    this.visibility = paramInt;
    this.listener = paramAnimationListener;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    AnimationState.setAnimating(false);
    View[] arrayOfView = this.views;
    int j = arrayOfView.length;
    int i = 0;
    while (i < j)
    {
      arrayOfView[i].setVisibility(this.visibility);
      i += 1;
    }
    // The wrapped listener may be null; it runs after the views are updated, so it sees their
    // final visibility.
    if (this.listener != null) {
      this.listener.onAnimationEnd(paramAnimation);
    }
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    AnimationState.setAnimating(true);
  }
}
