/*
 * A Visibility whose isVisible returns false for every receiver, target and origin; the name and
 * public-API flag are passed to the superclass.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NoOpCallChecker extends Visibility {
    NoOpCallChecker(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    @Override
    public boolean isVisible(@Nullable TypeCheckingContext receiver, @NotNull DescriptorWithVisibility what, @NotNull DeclarationDescriptor from) {
        return false;
    }
}
