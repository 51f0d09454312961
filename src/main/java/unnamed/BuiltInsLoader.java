/*
 * Exposes one shared BuiltInsLoader through a companion singleton whose getInstance reads a lazily
 * created value built by BuiltInsLoaderInitializer.INSTANCE, so the loader is made on first access
 * rather than when the class loads.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface BuiltInsLoader {
    LoaderCompanion Companion = LoaderCompanion.$$INSTANCE;

    final class LoaderCompanion {
        /**
         * Reflection metadata with a single entry, for the Instance property and its getter
         * signature; getInstance reads it at index 0.
         */
        static final DelegatedProperty[] delegatedProperties = {ReflectionSupport.property(new PropertyReferenceImpl(ReflectionSupport.classOf(LoaderCompanion.class), "Instance", "getInstance()Lorg/jetbrains/kotlin/builtins/BuiltInsLoader;"))};
        static final LoaderCompanion $$INSTANCE = new LoaderCompanion();
        @NotNull
        private static final ValueProvider instanceLazy = LazyFactory.create(LazyMode.PUBLICATION, BuiltInsLoaderInitializer.INSTANCE);

        private LoaderCompanion() {}

        @NotNull
        public final BuiltInsLoader getInstance() {
            ValueProvider lazy = instanceLazy;
            DelegatedProperty prop = delegatedProperties[0];
            return (BuiltInsLoader) lazy.getValue();
        }
    }
}
