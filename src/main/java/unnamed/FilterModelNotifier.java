/*
 * Runnable that tells each listener registered on the viewer controller that the given filter
 * model was selected, in the collection's iteration order. Each element must be an
 * EmptyGalleryListener, or the cast throws.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import java.util.Iterator;

class FilterModelNotifier implements Runnable {
    final GalleryViewerController controller;
    final FoodFilterListModel model;

    FilterModelNotifier(GalleryViewerController controller, FoodFilterListModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        Iterator iterator = controller.listeners.iterator();

        while(iterator.hasNext()) {
            EmptyGalleryListener listener = (EmptyGalleryListener)iterator.next();
            listener.onFilterSelected(model);
        }
    }
}
