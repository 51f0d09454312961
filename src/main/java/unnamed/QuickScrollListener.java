/*
 * Swipe listener for the quick-scroll widget that sets the gallery photo controller's isNavigating
 * flag on each swipe and never clears it.
 */
package unnamed;

import com.linecorp.foodcam.android.infra.widget.RecyclerViewQuickScroll;

class QuickScrollListener implements RecyclerViewQuickScroll.OnSwipeListener {
    final GalleryPhotoController controller;

    QuickScrollListener(GalleryPhotoController controller2) {
        this.controller = controller2;
    }

    @Override
    public void onSwipe() {
        this.controller.isNavigating = true;
    }
}
