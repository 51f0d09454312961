package unnamed;

/** Receives the results of override resolution. */
public abstract class OverrideStrategy {
    public abstract void collect(CallableMemberDescriptor descriptor);

    protected abstract void onConflict(CallableMemberDescriptor first, CallableMemberDescriptor second);
}
