/*
 * Descriptor node exposing a name that, per its annotation, is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NamedDescriptor extends DescriptorNode {
   @NotNull
   Name getName();
}
