package unnamed;

import android.view.animation.Animation;

/**
 * The pop-in of a newly saved recipe: nothing to do but let the view settle at full size.
 */
class ItemAnimationListener implements Animation.AnimationListener {
    final GalleryItemViewHolder holder;

    ItemAnimationListener(GalleryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.binding.mainLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
