/*
 * Declares a sticker model class whose only body creates a named logger.
 */
package unnamed;

public class AssetStickerModel implements Sticker, StickerModel, Cloneable {
    static {
        new Logger("AssetStickerModel");
    }
}
