package unnamed;

/** Pieces of a decode job. */
public final class DecodeJob {
    private DecodeJob() {
    }

    /** Gives the disk cache a job reads from and writes to. */
    public interface DiskCacheProvider {
        DiskCache getDiskCache();
    }
}
