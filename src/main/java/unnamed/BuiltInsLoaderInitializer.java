/*
 * Supplies the built-ins loader by asking ServiceLoader for BuiltInsLoader implementations, using
 * that interface's own class loader.
 */
package unnamed;

import java.util.Iterator;
import java.util.ServiceLoader;

/** Finds the BuiltInsLoader implementation through ServiceLoader. */
final class BuiltInsLoaderInitializer implements NoArgFunction<BuiltInsLoader> {
    static final BuiltInsLoaderInitializer INSTANCE = new BuiltInsLoaderInitializer();

    private BuiltInsLoaderInitializer() {
    }

    @Override
    public BuiltInsLoader invoke() {
        // A new ServiceLoader is made on every call, so each call may create a new loader
        // instance.
        Iterator<BuiltInsLoader> implementations = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader()).iterator();
        if (!implementations.hasNext()) {
            throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
        }
        // When several implementations are registered, the first one found is used.
        return implementations.next();
    }
}
