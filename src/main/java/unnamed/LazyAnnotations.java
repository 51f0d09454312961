/*
 * Holds an annotation list that is computed on first use through a lazy value from the storage
 * manager.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LazyAnnotations implements Annotations {
    private final NotNullLazyValue annotations;

    /**
     * Holds a property reference to "annotations", passed as the key when ActivityChecks.getValue
     * reads the lazy value.
     */
    static final KProperty1[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LazyAnnotations.class), "annotations", "getAnnotations()Ljava/util/List;"))};

    @Override
    public boolean hasAnnotation(@NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Passes this collection itself, so the lookup goes through iterator and forces the lazy
        // list to be computed.
        return ActivityChecks.hasAnnotation(this, fqName);
    }

    @Override
    @Nullable
    public AnnotationDescriptor findAnnotation(@NotNull FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return ActivityChecks.findAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
        // Asking for emptiness also forces the list to be computed.
        return ((List)ActivityChecks.getValue(this.annotations, PROPERTIES[0])).isEmpty();
    }

    @Override
    @NotNull
    public Iterator<AnnotationDescriptor> iterator() {
        return ((List)ActivityChecks.getValue(this.annotations, PROPERTIES[0])).iterator();
    }

    public LazyAnnotations(@NotNull StorageManager storageManager, @NotNull NoArgFunction<? extends List<? extends AnnotationDescriptor>> compute) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(compute, "compute");

        // The manager is cast to StorageManagerImpl, so any other StorageManager implementation
        // throws ClassCastException here.
        this.annotations = ((StorageManagerImpl)storageManager).createLazyValue(compute);
    }
}
