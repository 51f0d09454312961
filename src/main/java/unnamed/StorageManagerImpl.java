package unnamed;

/** The storage manager of the loader (values are computed once, under a lock). */
public class StorageManagerImpl extends StorageManager {
}
