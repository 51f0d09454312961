package unnamed;

/**
 * A sticker that can be applied through StickerRenderer. getEncryptionSuffix is the suffix of its
 * encrypted resource files; plain asset stickers have none.
 */
public interface StickerModel {
    default String getEncryptionSuffix() {
        return "";
    }
}
