/*
 * Supplies, for one containing class, a generated scope whose declared functions are a single
 * open, protected function named clone that returns Any. computeDeclaredFunctions builds that
 * descriptor from the class passed to the constructor, and the shared name comes from a static
 * initializer that runs before any instance exists.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CloneMethodDescriptor extends GeneratedFunctionsScope {

  @NotNull
  private static final Name CLONE_NAME;
  public static final CloneMethodDescriptor Companion = null;

  @NotNull
  public static final Name getCloneName() {
    return CloneMethodDescriptor.CLONE_NAME;
  }

  @Override
  @NotNull
  protected List<FunctionDescriptor> computeDeclaredFunctions() {
    // Builds the descriptor as an ordinary declaration with empty annotations and no source
    // element, so it points to no source position.
    DeserializedCallable value = DeserializedCallable.create(getContainingClass(),
        Annotations.Companion.getEmpty(), CLONE_NAME, CallableMember.Kind.DECLARATION,
        SourceElement.NO_SOURCE);
    PropertyGetterDescriptor getter = getContainingClass().getThisReceiver();

    EmptyList possibleTypes = EmptyList.INSTANCE;
    // Passes the same empty list for both list arguments, then takes the return type Any from the
    // containing class's built-ins.
    value.initialize(null, getter, possibleTypes, possibleTypes,
        DescriptorUtils2.getBuiltIns(getContainingClass()).getAnyType(), Modality.OPEN, Visibilities.PROTECTED);

    // A one-element list, so the scope declares exactly this single function.
    return CollectionUtils.listOf(value);
  }

  public CloneMethodDescriptor(@NotNull StorageManager storageManager,
      @NotNull ClassDescriptor containingClass) {
    super(storageManager, containingClass);
    Intrinsics.checkParameterIsNotNull(storageManager, "storageManager");
    Intrinsics.checkParameterIsNotNull(containingClass, "containingClass");
  }

  static {
    // Created once per class load and shared by every instance and by getCloneName.
    Name cloneName = Name.identifier("clone");
    Intrinsics.checkExpressionValueIsNotNull(cloneName, "Name.identifier(\"clone\")");
    CLONE_NAME = cloneName;
  }
}
