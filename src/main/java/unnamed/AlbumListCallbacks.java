package unnamed;

/**
 * The grid's side of the album presenter: the folder list was read (show it), collapsed (hide it),
 * an album was loaded (show it from the top) or the media store changed (refresh in place).
 */
class AlbumListCallbacks extends LifecycleCallbacks {
    final GalleryPhotoController controller;

    AlbumListCallbacks(GalleryPhotoController controller) {
        this.controller = controller;
    }

    @Override
    public void onPause() {
        controller.showFolderList();
    }

    @Override
    public void onResume() {
        GalleryPhotoController.hideFolderList(controller);
    }

    @Override
    public void onStop() {
        controller.reloadPhotos();
    }

    @Override
    public void onDestroy() {
        controller.reloadPhotosAtPosition();
    }
}
