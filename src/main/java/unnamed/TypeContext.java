package unnamed;

/** The storage a type constructor computes its supertypes with. */
public class TypeContext {
    private final StorageManager storageManager;

    public TypeContext(StorageManager storageManager) {
        this.storageManager = storageManager;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }
}
