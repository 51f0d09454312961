/*
 * Class reference that holds only a Java Class. Asking it for a label always throws, and its
 * equality and hash come from ActivityChecks.javaClassOf.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fallback class reference used when Kotlin reflection is not available.
 */
public final class JavaClassReference implements Label<Object>, ClassContainer {
  /**
   * The wrapped class, returned unchanged by getJClass and used by toString.
   */
  @NotNull
  private final Class<?> javaClass;

  public JavaClassReference(@NotNull Class<?> jClass) {
    Intrinsics.checkParameterIsNotNull(jClass, "jClass");
    this.javaClass = jClass;
  }

  @Override
  @NotNull
  public Class<?> getJClass() {
    return this.javaClass;
  }

  @Override
  @Nullable
  public String getLabel() {
    // Any call throws, because this reference cannot supply a label.
    throw new ReflectionUnavailableError();
  }

  @Override
  public boolean equals(@Nullable Object other) {
    // Two references are equal only when both are of this type and javaClassOf gives equal classes
    // for them.
    return other instanceof JavaClassReference && Intrinsics.areEqual(ActivityChecks.javaClassOf(this), ActivityChecks.javaClassOf(((Label) other)));
  }

  @Override
  public int hashCode() {
    // Uses the same javaClassOf value as equals, so equal references get equal hashes.
    return ActivityChecks.javaClassOf(this).hashCode();
  }

  @Override
  @NotNull
  public String toString() {
    // For example, String.class gives "class java.lang.String (Kotlin reflection is not
    // available)".
    return this.javaClass.toString() + " (Kotlin reflection is not available)";
  }
}
