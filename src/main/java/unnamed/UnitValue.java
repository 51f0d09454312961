package unnamed;

/** Alias of {@link Unit} used by some lambdas. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
