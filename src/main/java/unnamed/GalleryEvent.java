package unnamed;

/**
 * Names of the gallery's event buses; GALLERY_LIST is the bus the gallery screens and the media
 * content observer talk over.
 */
public enum GalleryEvent {
    GALLERY_LIST
}
