package unnamed;

/**
 * Marks an object that shows dialogs and receives their button clicks.
 */
interface DialogHost {
}
