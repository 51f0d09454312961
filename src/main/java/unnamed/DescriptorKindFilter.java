/*
 * Each declaration kind owns one bit, and a filter accepts a declaration when its mask contains
 * that kind's bit; ALL is 15, the bits 1, 2, 4 and 8 together.
 */
package unnamed;

/** Selects kinds of declarations (classifiers, functions, variables, packages) by a bit mask. */
public final class DescriptorKindFilter {
    public static final int CLASSIFIERS_MASK = 1;
    public static final int PACKAGES_MASK = 2;
    public static final int FUNCTIONS_MASK = 4;
    public static final int VARIABLES_MASK = 8;
    public static final DescriptorKindFilter ALL = new DescriptorKindFilter(15);
    public static final DescriptorKindFilter FUNCTIONS = new DescriptorKindFilter(FUNCTIONS_MASK);
    public static final DescriptorKindFilter VARIABLES = new DescriptorKindFilter(VARIABLES_MASK);
    public static final DescriptorKindFilter CLASSIFIERS = new DescriptorKindFilter(CLASSIFIERS_MASK);

    private final int kindMask;

    public DescriptorKindFilter(int kindMask) {
        this.kindMask = kindMask;
    }

    public int getKindMask() {
        return kindMask;
    }

    /**
     * True when any requested kind is in the mask: FUNCTIONS asked about kinds 12 gives 4 & 12 =
     * 4, so true.
     */
    public boolean acceptsKinds(int kinds) {
        return (kindMask & kinds) != 0;
    }

    public boolean accepts(DeclarationDescriptor descriptor) {
        // The checks run classifier, package, function in that order, so a declaration of several
        // kinds counts as the first match; anything else counts as a variable.
        int kind = descriptor instanceof ClassifierDescriptor ? CLASSIFIERS_MASK
                : descriptor instanceof PackageContainer ? PACKAGES_MASK
                : descriptor instanceof FunctionDescriptor ? FUNCTIONS_MASK : VARIABLES_MASK;
        return acceptsKinds(kind);
    }
}
