/*
 * A Runnable that passes one recipe model and enabled flag to every EmptyGalleryListener in the
 * controller's listener collection, in iteration order. The collection is read when run executes
 * rather than when the task is built.
 */
package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import java.util.Iterator;

class NotifyListenersTask implements Runnable {
	final GalleryViewerController controller;
	final GalleryRecipeModel recipeModel;
	final boolean enabled;

	NotifyListenersTask(GalleryViewerController lightController2, GalleryRecipeModel galleryRecipeModel, boolean enabled) {
		this.controller = lightController2;
		this.recipeModel = galleryRecipeModel;
		this.enabled = enabled;
	}

	public void run() {
		Iterator<EmptyGalleryListener> it = controller.listeners.iterator();
		while(it.hasNext()) {
			EmptyGalleryListener galleryListener = it.next();
			galleryListener.onRecipeChanged(this.recipeModel, this.enabled);
		}
	}
}
