/*
 * Forwards page range updates from the page tracker to the gallery controller, refreshing pages
 * from "from" to "to" inclusive; the other callbacks do nothing.
 */
package unnamed;

class PageChangeHandler implements PageTracker.PageChangeListener {

    final GalleryPhotoController controller;

    PageChangeHandler(GalleryPhotoController controller) {
        this.controller = controller;
    }

    @Override
    public void updatePages(int from, int to, boolean changeVisibility) {
        for (int i = from; i <= to; i++) {

            // With a reversed layout, page 0 stops the loop, so a range 0..3 updates nothing while
            // 2..5 updates all four.
            if (controller.reversedLayout && i == 0) {
                break;
            }
            controller.updatePage(i, controller.allowSwipe == changeVisibility);
        }
    }

    @Override
    public void onPageDeselected(int position) {

    }

    @Override
    public void onPageReset(int position) {

    }
}
