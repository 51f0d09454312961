/*
 * Forwards gallery events to the panel controller: dismissal sets the gallery state to true and
 * readiness sets it to false. Edit-mode changes pass their flag through, and folder-list
 * visibility goes straight to the gallery panel.
 */
package unnamed;

class PanelListener implements GalleryPhotoController.GalleryListener {
    final PanelController controller;

    PanelListener(PanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismissed() {
        controller.updateGalleryState(true);
    }

    @Override
    public void onReady() {
        controller.updateGalleryState(false);
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        controller.updateGalleryState(isEditMode);
    }

    @Override
    public void onFolderListVisibilityChanged(boolean visible) {
        controller.galleryPanel.onFolderListVisibilityChanged(visible);
    }
}
