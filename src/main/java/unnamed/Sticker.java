package unnamed;

/**
 * Marker for a sticker model that the renderer can draw.
 */
public interface Sticker {
}
