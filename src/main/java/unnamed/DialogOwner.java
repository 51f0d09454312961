package unnamed;

/**
 * Marks an object that owns a dialog (the one a listener of that dialog belongs to).
 */
interface DialogOwner {
}
