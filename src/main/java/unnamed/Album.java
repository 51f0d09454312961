package unnamed;

/**
 * One media-store bucket (folder) of the album list. A null bucketId stands for all photos.
 */
public class Album {
    public String bucketId;
    public String bucketName;
    /** Number of items, or -1 while it has not been counted yet. */
    public int count = -1;
    /** True when the folder lives on removable storage. */
    public boolean sdCard;
}
