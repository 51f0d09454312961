/*
 * Describes one splash entry, parsed from JSON by Gson and passed to the splash fragment as a
 * Parcelable. Besides server fields it holds client state, lastDisplayTime and downloaded, which
 * SplashManager and SplashLauncher set and which are saved with the model. getLocalPath maps the
 * entry to its cache file under getSplashDir. Equality rests on the id alone, so contains and
 * equals match entries by id.
 */
package com.linecorp.foodcam.android.splash.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.io.File;

public class SplashData implements Parcelable {

    public static String getSplashDir() {
        return MediaStoreHelper.getAppFilesDir() + "/splash";
    }

    public SplashData() {

    }

    @SerializedName("ad")
    private AdData ad;

    @SerializedName("display")
    private Display display;

    /**
     * The only field used by equals and hashCode; also logged with splash view and timeout events.
     */
    @SerializedName("id")
    private long id;
    public long getId() {
        return this.id;
    }

    @SerializedName("fileUrl")
    private String fileUrl = "";
    public String getFileUrl() {
        return fileUrl;
    }

    @SerializedName("fileFullSizeUrl")
    private String fileFullSizeUrl = "";
    public String getFileFullSizeUrl() { return fileFullSizeUrl; }

    @SerializedName("link")
    private String link = "";

    @SerializedName("linkType")
    private String linkType = SplashLinkType.LINK_TYPE_IN_APP;

    @SerializedName("priority")
    private int priority = 1; //기본 priority 1
    public int getPriority() {
        return priority;
    }

    @SerializedName("showCloseButton")
    private boolean showCloseButton = true;

    @SerializedName("type")
    private String type = SplashType.IMAGE;

    /**
     * Epoch milliseconds of the last display, 0 if never shown; pickSplash adds the gap to it and
     * compares with now.
     */
    @SerializedName("lastDisplayTime")
    private long lastDisplayTime = 0;

    /**
     * Set when a non-empty cached file is found; pickSplash offers an entry whose gapSec is not 1
     * only when this is true.
     */
    @SerializedName("downloaded")
    private boolean downloaded = false;

    @SerializedName("minAndroidOSVersion")
    private int minAndroidOSVersion;
    public int getMinAndroidOSVersion() { return minAndroidOSVersion; }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType(){
        return linkType;
    }

    public AdData getAd() {
        return ad;
    }

    public Display getDisplay() { return display; }

    public long getLastDisplayTime() {
        return lastDisplayTime;
    }

    public void setLastDisplayTime(long time) {
        this.lastDisplayTime = time;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getType() { return type; }

    public String getLocalPath(){
        // Videos always get the "vid" extension; other types take the extension of fileUrl,
        // falling back to "jpg" when there is none.
        String ext = StringUtils.equals(this.type, SplashType.VIDEO)? "vid": FileUtils.getFileExtension(fileUrl);
        if(StringUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        // The file name is fileUrl.hashCode(), so entries with the same URL and extension share
        // one file, and a hash may be negative, giving names like "-123.jpg".
        return getSplashDir() + File.separator + String.valueOf(fileUrl.hashCode()) + "." + ext;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in SplashData(Parcel) field for field; a new field
        // goes at the same position in both.
        dest.writeLong(this.id);
        dest.writeParcelable(this.ad, flags);
        dest.writeParcelable(this.display, flags);
        dest.writeString(this.fileUrl);
        dest.writeString(this.fileFullSizeUrl);
        dest.writeString(this.link);
        dest.writeString(this.linkType);
        dest.writeInt(this.priority);
        dest.writeByte(this.showCloseButton ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeLong(this.lastDisplayTime);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minAndroidOSVersion);
    }

    protected SplashData(Parcel in) {
        this.id = in.readLong();
        this.ad = in.readParcelable(AdData.class.getClassLoader());
        this.display = in.readParcelable(Display.class.getClassLoader());
        this.fileUrl = in.readString();
        this.fileFullSizeUrl = in.readString();
        this.link = in.readString();
        this.linkType = in.readString();
        this.priority = in.readInt();
        this.showCloseButton = in.readByte() != 0;
        this.type = in.readString();
        this.lastDisplayTime = in.readLong();
        this.downloaded = in.readByte() != 0;
        this.minAndroidOSVersion = in.readInt();
    }

    public static final Parcelable.Creator<SplashData> CREATOR = new SplashDataCreator();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SplashData.class != o.getClass()) return false;

        SplashData that = (SplashData) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, consistent with the id-only
        // equals.
        return (int) (id ^ (id >>> 32));
    }
}
