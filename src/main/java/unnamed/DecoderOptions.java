/*
 * Load-option keys the bitmap decoder reads, each paired with its default value.
 */
package unnamed;

/** Options of the bitmap decoder. */
public final class DecoderOptions {
    private DecoderOptions() {
    }

    public static final LoadOption decodeFormat = new LoadOption("unnamed.Downsampler.DecodeFormat", BitmapDecodeFormat.DEFAULT);
    /**
     * Hardware bitmap decoding stays off unless a load sets this option.
     */
    public static final LoadOption allowHardwareConfig = new LoadOption("unnamed.Downsampler.AllowHardwareDecode", Boolean.FALSE);
}
