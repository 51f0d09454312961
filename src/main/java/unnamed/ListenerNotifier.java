/*
 * A Runnable that, when run, calls onPause on every EmptyGalleryListener in the controller's
 * listeners, in iteration order.
 */
package unnamed;

class ListenerNotifier implements Runnable {
    final GalleryViewerController controller;

    ListenerNotifier(GalleryViewerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (final EmptyGalleryListener listener : controller.listeners) {
            listener.onPause();
        }
    }
}
