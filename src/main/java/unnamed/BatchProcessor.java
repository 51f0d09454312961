package unnamed;

/**
 * Work done item by item (frames of a converted movie); its listener hears of each processed
 * item and of the end.
 */
public interface BatchProcessor {

    interface Listener extends MediaEncoder.Callback {
    }
}
