/*
 * Static table filled once when the class initializes. A switch over ClassHeader.Kind indexes it
 * by ordinal to get a case number from 1 to 6.
 */
package unnamed;

/**
 * Maps {@link ClassHeader.Kind} ordinals to switch case numbers.
 */
public final class ClassKindMappings {
    /**
     * Sized to the number of Kind constants so every ordinal is a valid index; any entry not set
     * below stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ClassHeader.Kind.values().length];

    static {
        $EnumSwitchMapping$0[ClassHeader.Kind.FILE_FACADE.ordinal()] = 1;
        $EnumSwitchMapping$0[ClassHeader.Kind.MULTIFILE_CLASS.ordinal()] = 2;
        $EnumSwitchMapping$0[ClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 3;
        $EnumSwitchMapping$0[ClassHeader.Kind.SYNTHETIC_CLASS.ordinal()] = 4;
        $EnumSwitchMapping$0[ClassHeader.Kind.UNKNOWN.ordinal()] = 5;
        $EnumSwitchMapping$0[ClassHeader.Kind.CLASS.ordinal()] = 6;
    }
}
