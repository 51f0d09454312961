/*
 * Equality checker whose accepts returns false for every context, descriptor and origin; the
 * constructor only forwards its name and flag.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NeverAcceptingFilter extends AbstractEqualityChecker {
   @Override
   public boolean accepts(@Nullable TypeCheckingContext context, @NotNull DescriptorWithVisibility what, @NotNull DeclarationDescriptor from) {
      return false;
   }

   NeverAcceptingFilter(String name, boolean flag) {
      super(name, flag);
   }
}
