package unnamed;

/** Override resolution. */
public class OverridingUtil {
    /** Two members are equivalent when they are equal. */
    public final Equality.Equals baseEquality = Object::equals;

    /** Gives a member of unknown (inherited) visibility a visibility; here it is left as it is. */
    public static void resolveUnknownVisibility(CallableMemberDescriptor descriptor, Converter<CallableMemberDescriptor, Unit> onError) {
        if (descriptor instanceof DescriptorWithVisibility
                && ((DescriptorWithVisibility) descriptor).getVisibility() == Visibilities.INHERITED && onError != null) {
            onError.transform(descriptor);
        }
    }
}
