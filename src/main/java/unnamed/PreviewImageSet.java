package unnamed;

/**
 * The three preview images (1:1, 3:4, 4:3) of a place stamp, stored in the stamp's local folder.
 */
public class PreviewImageSet {

    public enum Ratio {
        T_1_1(GeoMarkInfo.GeoMarkRatio.T_1_1),
        T_3_4(GeoMarkInfo.GeoMarkRatio.T_3_4),
        T_4_3(GeoMarkInfo.GeoMarkRatio.T_4_3);

        final GeoMarkInfo.GeoMarkRatio geoMarkRatio;

        Ratio(GeoMarkInfo.GeoMarkRatio geoMarkRatio) {
            this.geoMarkRatio = geoMarkRatio;
        }
    }

    private final GeoMarkInfo geoMark;

    public PreviewImageSet(GeoMarkInfo geoMark) {
        this.geoMark = geoMark;
    }

    /** All three images are on the device. */
    public boolean isReady() {
        return geoMark.isDownloaded();
    }

    public String getPath(Ratio ratio) {
        return geoMark.getRatioPath(ratio.geoMarkRatio);
    }
}
