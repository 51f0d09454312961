/*
 * Visibility whose accept returns true for every context and descriptor pair, including a null
 * context. The name and hidden flag pass to the base class.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AlwaysTrueFilter extends Visibility {
    AlwaysTrueFilter(String name, boolean isHidden) {
        super(name, isHidden);
    }

    @Override
    public boolean accept(@Nullable TypeCheckingContext what, @NotNull DescriptorWithVisibility from, @NotNull DeclarationDescriptor from2) {
        return true;
    }
}
