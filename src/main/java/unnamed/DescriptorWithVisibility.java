/*
 * Declaration descriptor that also reports its visibility, the type findInvisibleMember walks
 * through.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptorWithVisibility extends DeclarationDescriptor {

    @NotNull
    Visibility getVisibility();
}
