package unnamed;

/**
 * Switch table mapping Variance constants to case indices.
 */
public final class VarianceMapping {
    /**
     * Maps each Variance ordinal to case 1, 2 or 3; any other constant maps to 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Variance.values().length];

    static {
        $EnumSwitchMapping$0[Variance.INVARIANT.ordinal()] = 1;
        $EnumSwitchMapping$0[Variance.IN_VARIANCE.ordinal()] = 2;
        $EnumSwitchMapping$0[Variance.OUT_VARIANCE.ordinal()] = 3;
    }
}
