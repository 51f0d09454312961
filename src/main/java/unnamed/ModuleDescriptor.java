package unnamed;

/** A module descriptor. */
public interface ModuleDescriptor extends ModuleContext {
}
