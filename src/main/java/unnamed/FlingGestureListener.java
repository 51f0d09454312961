package unnamed;

/**
 * Applies a drag selection to the grid: every cell in the range takes the state the drag started
 * with (allowSwipe).
 */
class FlingGestureListener implements RecyclerFlinger.GestureListener {
    final GalleryPhotoController controller;

    FlingGestureListener(GalleryPhotoController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelectionChanged(int start, int end, boolean selected) {
        for (int i = start; i <= end; i++) {
            if (controller.reversedLayout && i == 0) {
                continue;
            }
            boolean value = selected ? controller.allowSwipe : controller.selectionCache.restore(i);
            if (selected) {
                controller.selectionCache.remember(i, controller.photoAdapter.getItem(i).selected);
            }
            controller.photoAdapter.getItem(i).selected = value;
        }
        controller.photoAdapter.notifyDataSetChanged();
        controller.updateDeleteCount();
    }
}
