package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Descriptor that exposes a non-null TypeCheckingContext through getValue.
 */
public interface PropertyGetterDescriptor extends Descriptor {
    @NotNull
    TypeCheckingContext getValue();
}
