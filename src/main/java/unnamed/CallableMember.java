/*
 * Function descriptor contract that also exposes an owning class, a corresponding property and a
 * primary flag. Its substitute method may return null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableMember extends FunctionDescriptor {

    @Nullable
    CallableMember substitute(@NotNull TypeSubstitutor substitutor);

    @NotNull
    ClassDescriptor getOwner();

    @Override
    @NotNull
    KotlinType getReturnType();

    @NotNull
    ClassContainer getCorrespondingProperty();

    boolean isPrimary();

}
