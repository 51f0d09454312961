package unnamed;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

/**
 * A banner as the server's banner overview lists it (Gson model). Its type says where it shows:
 * "open" (camera top and filter strip), "close" and "share" (gallery). Banners sort by priority,
 * lower first, then by the later end date.
 */
public class Banner implements Comparable<Banner> {
    public static final String TYPE_OPEN = "open";
    public static final String TYPE_CLOSE = "close";
    public static final String TYPE_SHARE = "share";

    @SerializedName("id")
    long id;
    @SerializedName("type")
    String type;
    @SerializedName("priority")
    int priority;
    @SerializedName("title")
    String title;
    @SerializedName("text")
    String text;
    @SerializedName("imageUrl")
    String imageUrl;
    @SerializedName("linkUrl")
    String linkUrl;
    @SerializedName("externalLink")
    boolean externalLink;
    @SerializedName("endDate")
    long endDate;
    @SerializedName("backgroundColor")
    String backgroundColor;
    /** Where the downloaded image lies (file URI); set by BannerManager, kept in the store. */
    @SerializedName("localImageUri")
    String localImageUri;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /** The downloaded copy once there is one, else the server URL. */
    public String getImageUrl() {
        if (localImageUri != null && !localImageUri.isEmpty()) {
            return localImageUri;
        }
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setLocalImageUri(String localImageUri) {
        this.localImageUri = localImageUri;
    }

    public boolean isOpenType() {
        return TYPE_OPEN.equalsIgnoreCase(type);
    }

    public boolean isCloseType() {
        return TYPE_CLOSE.equalsIgnoreCase(type);
    }

    public boolean isShareType() {
        return TYPE_SHARE.equalsIgnoreCase(type);
    }

    /** File name of the image in the banner folder: the banner id and the last part of its URL. */
    public String getImageFileName() {
        String name = imageUrl == null ? null : Uri.parse(imageUrl).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "image";
        }
        return id + "_" + name;
    }

    @Override
    public int compareTo(Banner other) {
        if (priority != other.priority) {
            return priority < other.priority ? -1 : 1;
        }
        return Long.compare(other.endDate, endDate);
    }

    @Override
    public String toString() {
        return "Banner{id=" + id + ", type=" + type + ", imageUrl=" + imageUrl + "}";
    }
}
