package unnamed;

/** A type argument with a variance. */
public abstract class TypeProjection implements TypeArgument {
    public abstract Variance getProjectionKind();

    /** True when this projection is a star projection. */
    public abstract boolean se();

    @Override
    public boolean isStarProjection() {
        return se();
    }

    @Override
    public String toString() {
        return se() ? "*" : getProjectionKind().getLabel() + " " + getType();
    }
}
