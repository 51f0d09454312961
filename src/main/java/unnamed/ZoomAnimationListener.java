package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the zoom from the grid thumbnail into the viewer: the real pages take over.
 */
class ZoomAnimationListener extends AnimatorListenerAdapter {
    final ZoomInLoader loader;

    ZoomAnimationListener(ZoomInLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        loader.fragment.zoomImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        loader.fragment.onZoomAnimationEnd();
    }
}
