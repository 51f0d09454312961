/*
 * Two bitmap decode preferences, with DEFAULT set to PREFER_ARGB_8888.
 */
package unnamed;

public enum BitmapDecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final BitmapDecodeFormat DEFAULT = PREFER_ARGB_8888;
}
