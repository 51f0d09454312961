package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link HasSource} whose declaration descriptor is never null.
 */
public interface DescriptorHolder extends HasSource {

    /**
     * Narrows the inherited method: implementations must never return null.
     */
    @Override
    @NotNull
    DeclarationDescriptor getDeclarationDescriptor();
}
