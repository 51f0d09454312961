/*
 * Two load options for GIF decoding, each a string key with a default: the bitmap decode format,
 * and whether animation is turned off.
 */
package unnamed;

/** Options of the GIF decoder. */
public final class GifOptions {
    private GifOptions() {
    }

    public static final LoadOption decodeFormat = new LoadOption("unnamed.GifOptions.DecodeFormat", BitmapDecodeFormat.DEFAULT);
    public static final LoadOption disableAnimation = new LoadOption("unnamed.GifOptions.DisableAnimation", Boolean.FALSE);
}
