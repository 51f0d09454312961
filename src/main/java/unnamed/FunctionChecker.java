package unnamed;

/** A check of a function's shape, with a description of what it demands. */
public interface FunctionChecker {
    String getDescription();

    boolean hasNoVarargsOrDefaults(FunctionDescriptor functionDescriptor);

    /** The reason the function fails the check, or null when it passes. */
    String getInvalidityMessage(FunctionDescriptor functionDescriptor);
}
