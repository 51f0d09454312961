package unnamed;

/** How a large image is scaled down to the requested size. */
public abstract class DownsampleStrategy {
    public static final DownsampleStrategy FIT_CENTER = new Fixed("FIT_CENTER", false);
    public static final DownsampleStrategy CENTER_INSIDE = new Fixed("CENTER_INSIDE", true);
    public static final DownsampleStrategy CENTER_OUTSIDE = new Fixed("CENTER_OUTSIDE", false);
    public static final DownsampleStrategy AT_MOST = new Fixed("AT_MOST", true);
    public static final DownsampleStrategy NONE = new Fixed("NONE", true);
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;

    /** The option key under which the strategy is stored. */
    public static final LoadOption option = new LoadOption("unnamed.Downsampler.DownsampleStrategy", DEFAULT);

    /** Scale factor for a source of the given size to fit the requested size. */
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    private static final class Fixed extends DownsampleStrategy {
        private final String name;
        private final boolean neverUpscale;

        Fixed(String name, boolean neverUpscale) {
            this.name = name;
            this.neverUpscale = neverUpscale;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            if ("NONE".equals(name)) {
                return 1f;
            }
            float w = requestedWidth / (float) sourceWidth;
            float h = requestedHeight / (float) sourceHeight;
            float factor = "CENTER_OUTSIDE".equals(name) ? Math.max(w, h) : Math.min(w, h);
            return neverUpscale ? Math.min(1f, factor) : factor;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
