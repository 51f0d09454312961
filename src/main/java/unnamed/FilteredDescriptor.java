package unnamed;

/** A descriptor that was kept by a filter. */
public interface FilteredDescriptor extends ux {
}
