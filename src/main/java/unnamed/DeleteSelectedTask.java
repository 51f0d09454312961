/*
 * Deletes a batch of selected gallery media through the owner's content resolver, then updates the
 * gallery model, adapter and views with the items that were actually removed. call() records each
 * successful delete in deletedItems, and onComplete() reads that list afterwards, so it depends on
 * call() having run first. The first failing delete stops the loop and is only logged.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

class DeleteSelectedTask implements AsyncCommand {
    final GalleryPhotoController controller;
    /**
     * Raw list whose elements are cast to SelectableItem during deletion.
     */
    final ArrayList items;
    final int selectedCount;
    final ArrayList<MediaItem> deletedItems = new ArrayList<MediaItem>();

    DeleteSelectedTask(GalleryPhotoController controller, ArrayList items, int selectedCount) {
        this.controller = controller;
        this.items = items;
        this.selectedCount = selectedCount;
    }

    @Override
    public boolean call() throws Exception, Error {
        try {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                SelectableItem selectableItem = (SelectableItem)iterator.next();
                controller.owner.getContentResolver().delete(selectableItem.item.uri, null, null);
                deletedItems.add(selectableItem.item);
            }
        } catch (Exception e) {
            // Items deleted before the failure stay in deletedItems, so onComplete still removes
            // them from the model and adapter.
            GalleryPhotoController.LOG.warn(e);
        }

        return false;
    }

    @Override
    public void onComplete(boolean success, Exception exception) {
        if (exception != null) {
            GalleryPhotoController.LOG.error(exception);
        }

        // Removes only the items of the adapter's current selection that were deleted; after a
        // failed delete the rest stay.
        ArrayList<SelectableItem> selectedItems = controller.photoAdapter.getSelectedItems();
        ArrayList<MediaItem> mediaItems = new ArrayList();
        Iterator iterator = selectedItems.iterator();

        while(iterator.hasNext()) {
            SelectableItem selectableItem = (SelectableItem)iterator.next();
            if (deletedItems.contains(selectableItem.item)) {
                mediaItems.add(selectableItem.item);
            }
        }

        controller.presenter.getGalleryItemModel().removeItems(mediaItems);
        controller.photoAdapter.removeItems(mediaItems);
        controller.presenter.reload();
        controller.deleteCountView.setVisibility(View.GONE);
        controller.listener.onReady();
        controller.updateEmptyState();
        // The logged count is the selection size given to the constructor, not the number of items
        // actually deleted.
        EditLogger.log("Gallery", "multiSelect", "delete", (new StringBuilder("")).append(selectedCount).toString());
    }
}
