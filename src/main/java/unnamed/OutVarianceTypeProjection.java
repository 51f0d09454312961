/*
 * An immutable type projection that keeps the KotlinType given to its constructor and always
 * reports OUT_VARIANCE as its projection kind, as for an out-projected type argument.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class OutVarianceTypeProjection extends TypeProjection {

    private final KotlinType _type;


    public OutVarianceTypeProjection(@NotNull KotlinType _type) {
        Intrinsics.f(_type, "_type");
        this._type = _type;
    }

    @Override
    @NotNull
    public KotlinType getType() {
        return _type;
    }

    @Override
    @NotNull
    public Variance getProjectionKind() {
        return Variance.OUT_VARIANCE;
    }

    @Override
    public boolean se() {
        return true;
    }
}
