package unnamed;

/** A function. */
public interface FunctionDescriptor extends CallableDescriptor {
    boolean isSuspend();

    FunctionDescriptor substitute(TypeSubstitutor substitutor);

    /** Builds a changed copy of a function. */
    interface CopyBuilder<D extends FunctionDescriptor> {
        D build();
    }
}
