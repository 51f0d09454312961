package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** A runtime module: the module descriptor and the names of the modules whose package parts are known. */
public class ModuleData {
    private final ModuleContext module;
    private final PackagePartProvider packagePartProvider = new PackagePartProvider();

    public ModuleData(ModuleContext module) {
        this.module = module;
    }

    public ModuleContext getModule() {
        return module;
    }

    public PackagePartProvider getPackagePartProvider() {
        return packagePartProvider;
    }

    public static class PackagePartProvider {
        private final Set<String> modules = new LinkedHashSet<>();

        public void registerModule(String moduleName) {
            modules.add(moduleName);
        }

        public Set<String> getModules() {
            return modules;
        }
    }
}
