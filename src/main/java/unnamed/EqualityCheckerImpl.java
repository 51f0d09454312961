/*
 * Decides whether a declaration is accessible from another one by comparing where each is
 * enclosed. Two cases are settled by the module check alone: a top-level target seen from a caller
 * whose container kind is not NONE, and a member of a top-level sealed class seen from a top-level
 * callable in the same module. Otherwise the target's nearest enclosing non-companion class or
 * package is found. The caller's chain of containers is then searched for that owner, and packages
 * match by qualified name and module.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EqualityCheckerImpl extends Visibility {
  EqualityCheckerImpl(String name, boolean isPublicAPI) {
    super(name, isPublicAPI);
  }

  @Override
  public boolean matches(
      @Nullable TypeCheckingContext context,
      @NotNull DescriptorWithVisibility what,
      @NotNull DeclarationDescriptor from) {

    DeclarationDescriptor whatOwner = what;
    boolean b = DescriptorUtils.isTopLevelDeclaration(what);
    // When this shortcut applies, the module check alone is the answer, and no owner walk takes
    // place.
    if (b && DescriptorUtils.getContainerKind(from) != ContainerKind.NONE) {
      return Visibilities.isInSameModule(what, from);
    }

    if (what instanceof CallableMember) {
      CallableMember whatMember = (CallableMember) what;
      ClassContainer whatContainer = whatMember.getContainingDeclaration();
      if (DescriptorUtils.isSealedClass(whatContainer)
          && DescriptorUtils.isTopLevelDeclaration(whatContainer)) {
        if (from instanceof CallableMember
            && DescriptorUtils.isTopLevelDeclaration(from.getContainingDeclaration())
            && Visibilities.isInSameModule(what, from)) {
          return true;
        }
      }
    }

    // walk up to the nearest enclosing class (not a companion) or package
    while (whatOwner != null) {
      // Stepping up before testing means the target itself never counts as its own owner, only
      // something that encloses it.
      whatOwner = whatOwner.getContainingDeclaration();
      // Companion objects are passed over, so a member of a companion resolves to the class that
      // holds the companion.
      if ((whatOwner instanceof ClassDescriptor && !DescriptorUtils.isCompanionObject(whatOwner))
          || whatOwner instanceof PackageContainer) {
        break;
      }
    }

    // what has no enclosing class or package
    if (whatOwner == null) {
      return false;
    }

    DeclarationDescriptor fromOwner = from;
    while (fromOwner != null) {
      // Identity comparison: the caller must be the owner descriptor instance itself or be nested
      // inside it.
      if (whatOwner == fromOwner) {
        return true;
      }

      // The caller's walk stops at its first package; beyond that point only a package-to-package
      // match by name and module can succeed.
      if (fromOwner instanceof PackageContainer) {
        if (whatOwner instanceof PackageContainer) {
          FqName whatFqName = ((PackageFragmentDescriptor) whatOwner).getFqName();
          FqName fromFqName = ((PackageFragmentDescriptor) fromOwner).getFqName();
          ModuleContext fromModule = DescriptorUtils.getContainingModule(fromOwner);
          ModuleContext whatModule = DescriptorUtils.getContainingModule(whatOwner);
          return whatFqName.equals(fromFqName) && fromModule.equals(whatModule);
        }
        return false;
      }
      fromOwner = fromOwner.getContainingDeclaration();
    }
    return false;
  }

}
