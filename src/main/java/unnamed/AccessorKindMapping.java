/*
 * Maps each AccessorKind ordinal to a switch case number: getter 1, setter 2, property 3. The
 * array covers every kind, and any other kind stays 0.
 */
package unnamed;

public final class AccessorKindMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AccessorKind.values().length];

    static {
        $EnumSwitchMapping$0[AccessorKind.PROPERTY_GETTER.ordinal()] = 1;
        $EnumSwitchMapping$0[AccessorKind.PROPERTY_SETTER.ordinal()] = 2;
        $EnumSwitchMapping$0[AccessorKind.PROPERTY.ordinal()] = 3;
    }
}
