package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Moves the loader's window with the grid, so rows near the visible ones are read first.
 */
class GalleryScrollListener extends RecyclerView.OnScrollListener {
    final GalleryPhotoController controller;

    GalleryScrollListener(GalleryPhotoController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        controller.presenter.setScrollPosition(controller.getPosition());
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            controller.isNavigating = false;
        }
    }
}
