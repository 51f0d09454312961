package unnamed;

import android.support.v7.widget.GridLayoutManager;

/**
 * The banner row (position 0 when a banner is shown) takes the whole width; cells take one span.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GalleryPhotoController controller;

    HeaderSpanSizeLookup(GalleryPhotoController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        return controller.reversedLayout && position == 0 ? controller.layoutManager.getSpanCount() : 1;
    }
}
