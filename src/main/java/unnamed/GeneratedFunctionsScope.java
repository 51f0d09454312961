/*
 * Holds the functions generated for one class. The subclass builds them in
 * computeDeclaredFunctions, and a lazy value made by the storage manager wraps that call. The work
 * is deferred until getDeclaredFunctions is first called.
 */
package unnamed;

import java.util.List;

/** Functions generated for a class (computed once, on first use). */
public abstract class GeneratedFunctionsScope {
    private final ClassDescriptor containingClass;
    private final NotNullLazyValue<List<FunctionDescriptor>> declaredFunctions;

    protected GeneratedFunctionsScope(StorageManager storageManager, ClassDescriptor containingClass) {
        this.containingClass = containingClass;
        this.declaredFunctions = storageManager.createLazyValue(this::computeDeclaredFunctions);
    }

    protected ClassDescriptor getContainingClass() {
        return containingClass;
    }

    protected abstract List<FunctionDescriptor> computeDeclaredFunctions();

    public List<FunctionDescriptor> getDeclaredFunctions() {
        // Each call goes through the lazy value, which is what runs computeDeclaredFunctions.
        return declaredFunctions.invoke();
    }
}
