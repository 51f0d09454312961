/*
 * Maps each Result ordinal to a switch case number: OVERRIDABLE gets 1, and every other entry
 * stays at the array default of 0.
 */
package unnamed;

public final class OverridableModeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[OverrideChecker.CompatibilityInfo.Result.values().length];

    static {
        $EnumSwitchMapping$0[OverrideChecker.CompatibilityInfo.Result.OVERRIDABLE.ordinal()] = 1;
    }
}
