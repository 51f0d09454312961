package unnamed;

/** Holds the module of the built-ins. */
public interface BuiltInsHolder {
    ModuleDescriptor getBuiltInsModule();
}
