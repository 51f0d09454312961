package unnamed;

import android.net.Uri;

/**
 * One image or video row of the media store, filled lazily by GalleryItemLoader. An item made by
 * "new MediaItem()" without a path is a placeholder for a row not read yet.
 */
public class MediaItem {
    public String id;
    public String filePath;
    public Uri uri;
    public String mimeType;
    /** Video length in ms; 0 for images. */
    public long duration;
    public double latitude;
    public double longitude;
    public String bucketId;
    /** Marks the item as already shared once (see ShareItemClickListener). */
    public boolean isSelected;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    /** A row that is neither an image nor a video (for example a plain file in MediaStore.Files). */
    public boolean isFile() {
        return !isImage() && !isVideo();
    }

    /** True for pictures taken by the app itself (its own folder name is in the path). */
    public boolean isMt() {
        return filePath != null && filePath.contains("/Foodie/");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) o;
        if (filePath == null || other.filePath == null) return false;
        return filePath.equals(other.filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? System.identityHashCode(this) : filePath.hashCode();
    }

    @Override
    public String toString() {
        return "MediaItem{id=" + id + ", path=" + filePath + ", mime=" + mimeType + "}";
    }
}
