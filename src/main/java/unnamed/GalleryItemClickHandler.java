package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.linecorp.foodcam.android.gallery.GalleryActivity;

/**
 * A tap on a grid cell: asks the activity (through the bus) to open the viewer at that item,
 * zooming from the cell's rect.
 */
class GalleryItemClickHandler implements GalleryAdapter.ItemListener {
    final GalleryPhotoController controller;

    GalleryItemClickHandler(GalleryPhotoController controller) {
        this.controller = controller;
    }

    void onItemClick(View view, int adapterPosition) {
        int index = controller.reversedLayout ? adapterPosition - 1 : adapterPosition;
        if (index < 0 || index >= controller.presenter.getGalleryItemModel().getItems().size()) {
            return;
        }
        MediaItem item = controller.presenter.getGalleryItemModel().getItems().get(index);
        if (item == null || item.filePath == null) {
            return;
        }
        EditLogger.logEvent("Gallery", "photolist", "photoSelect");
        Rect rect = controller.photoAdapter.getViewRect(view);
        controller.selectedIndex = index;
        GalleryActivity.eventBus.post(new GalleryActivity.PhotoEndRequest(index, rect, rect != null));
    }
}
