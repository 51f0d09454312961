/*
 * Background command that builds one MediaItem per row of the loader's cursor. On completion it
 * stores the list in the loader's model and publishes it to one of two subjects, chosen by
 * emitFirst.
 */
package unnamed;

import java.util.ArrayList;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

class ItemBuildTask implements AsyncCommand {
    final GalleryItemLoader loader;
    final boolean emitFirst;
    ArrayList<MediaItem> items;

    ItemBuildTask(GalleryItemLoader loader, boolean emitFirst) {
        this.loader = loader;
        this.emitFirst = emitFirst;
        this.items = new ArrayList<>();
    }

    @Override
    public boolean call() throws Exception {
        try {
            MediaItem galleryItem;
            // Items are created empty, one per row, so a three-row cursor gives three items. If
            // the cursor throws partway, the items built so far are kept and call still returns
            // true.
            for(int i = 0; i < loader.cursor.getCount(); ++i) {
                galleryItem = new MediaItem();
                this.items.add(galleryItem);
            }
        } catch (Exception e) {
            // a failing cursor keeps the items built so far
        }

        return true;
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        // emitFirst true sends the list to reloadedSubject and false sends it to loadedSubject; on
        // failure neither the model nor any subject is touched.
        if (success) {
            loader.galleryItemModel.setItems(this.items);
            if (this.emitFirst) {
                loader.reloadedSubject.onNext(this.items);
            } else {
                loader.loadedSubject.onNext(this.items);
            }

        }
    }
}
