/*
 * Declarations that can report the source element they come from, which is never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasSource extends DeclarationDescriptor {
   @NotNull
   SourceElement getSource();
}
