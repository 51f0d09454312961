/*
 * Gson-mapped description of a geo mark stamp with validity dates and locations. Its local files
 * live under the app files dir as gm/<id>/<version>, one image per GeoMarkRatio, and the stamp
 * counts as downloaded, ready and, within its dates, available only when all three exist. Remote
 * zip and thumbnail URLs are built from the CDN base URL under /foodie/geomark/<id>.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.infra.model.BaseModel;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;

import java.util.ArrayList;

public class GeoMarkInfo extends BaseModel {
    private static final Logger LOG = TraceCategories.GEO_MARK;

    static {
        new GeoMarkInfo();
    }

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("version")
    public int version;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("startDate")
    public long startDate;
    @SerializedName("endDate")
    public long endDate;

    @SerializedName("locations")
    public ArrayList<GeoMarkLocation> locations;

    public enum GeoMarkRatio {
        T_1_1("gm_1x1.png"),
        T_3_4("gm_3x4.png"),
        T_4_3("gm_4x3.png");

        public String fileName;

        GeoMarkRatio(String filename) {
            this.fileName = filename;
        }
    }

    public static class GeoMarkLocation {
        @SerializedName("lat")
        public double lat;
        @SerializedName("lng")
        public double lng;
        @SerializedName("coverage")
        public long coverage;
    }

    public String getRatioPath(GeoMarkRatio ratio) {
        // A local dir of .../gm/abc/2 with T_3_4 gives .../gm/abc/2/gm_3x4.png.
        return new StringBuilder(getLocalDir())
                .append("/")
                .append(ratio.fileName)
                .toString();
    }

    public boolean isDownloaded() {
        // All three ratio images must exist; a single missing file makes the stamp not downloaded.
        if (FileUtils.fileExists(getRatioPath(GeoMarkRatio.T_1_1))
                && FileUtils.fileExists(getRatioPath(GeoMarkRatio.T_3_4))
                && FileUtils.fileExists(getRatioPath(GeoMarkRatio.T_4_3))) {
            return true;
        }

        return false;
    }

    public String getLocalDir() {
        // The directory is versioned per id, so a new version gets a fresh directory: id abc with
        // version 2 gives <filesDir>/gm/abc/2.
        return MediaStoreHelper.getAppFilesDir() + "/gm" + "/" + id + "/" + version;
    }

    // GeoMark 용 다운로드 zip URL 을 얻는다.
    public String getServerZipUri() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.linecorp.foodcam.android.infra.serverapi.ServerHosts.cdnBaseUrl()).append("/foodie/geomark");
        sb.append("/");
        sb.append(id);

        // The zip name also depends on the device level: version 3 with levelValue 2 gives
        // .../foodie/geomark/<id>/3_20.zip.
        final CameraConfig.DeviceLevel deviceLevelType = DeviceInfoPrefs.getInstance().getDeviceLevelType();
        // 버젼_숫자0
        final String zipFileName = String.format("%s_%d0", version, deviceLevelType.levelValue);

        sb.append("/").append(zipFileName).append(".zip");
        LOG.debug("GeoMark:getServerZipFileUri:" + sb.toString());

        return sb.toString();
    }

    public String getThumbnailUri() {
        StringBuilder sb = new StringBuilder();
        sb.append(com.linecorp.foodcam.android.infra.serverapi.ServerHosts.cdnBaseUrl()).append("/foodie/geomark");
        sb.append("/").append(id);
        // The thumbnail field is appended as given, without encoding.
        sb.append("/").append(thumbnail);

        LOG.debug("GeoMark:getThumbnailUri:" + sb.toString());
        return sb.toString();
    }

    /** The stamp's images are on the device. */
    public boolean isReady() {
        return isDownloaded();
    }

    /** Downloaded, and today lies between the start and end dates (0 = open). */
    public boolean isAvailable() {
        long now = System.currentTimeMillis();
        // Dates are compared with System.currentTimeMillis, so they are epoch milliseconds, and
        // both ends are inclusive.
        return isDownloaded() && (startDate == 0 || now >= startDate) && (endDate == 0 || now <= endDate);
    }

    public String getIconUrl() {
        return getThumbnailUri();
    }

    public PreviewImageSet getPreviewImageSet() {
        return new PreviewImageSet(this);
    }
}
