package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A visibility that is not known yet; asking it about visibility always fails.
 */
final class UnknownVisibility extends Visibility {

    UnknownVisibility(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    /**
     * Throws on every call, so the visibility must be resolved before any access check uses it.
     */
    @Override
    public boolean isVisible(@Nullable TypeCheckingContext context, @NotNull DescriptorWithVisibility what, @NotNull DeclarationDescriptor from) {
        throw new IllegalStateException("Visibility is unknown yet");
    }
}
