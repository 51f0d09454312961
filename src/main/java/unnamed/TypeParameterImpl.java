/*
 * Reflection view of a type parameter backed by a TypeParameterDescriptor. Equality and hash code
 * come only from the descriptor, so two wrappers over the same descriptor are interchangeable.
 * toString renders the descriptor through ReflectionObjectRenderer. The upper bounds are not
 * computed in the constructor; they come on first use from a lazy value built on an
 * UpperBoundsProvider over this instance.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypeParameterImpl implements KTypeParameter, KClassifier {
   @NotNull
   private final TypeParameterDescriptor descriptor;
   @NotNull
   private final LazySoftValue upperBoundsLazy;
   /**
    * Property metadata for upperBounds, indexed by position; entry 0 describes getUpperBounds.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TypeParameterImpl.class), "upperBounds", "getUpperBounds()Ljava/util/List;"))};

   @Override
   public boolean equals(@Nullable Object other) {
      return other instanceof TypeParameterImpl && Intrinsics.areEqual(this.descriptor, ((TypeParameterImpl)other).descriptor);
   }

   @NotNull
   public TypeParameterDescriptor getDescriptor() {
      return this.descriptor;
   }

   @NotNull
   public List<KType> getUpperBounds() {
      LazyValue lazyValue = this.upperBoundsLazy;
      KProperty property = delegatedProperties[0];
      return (List)lazyValue.invoke();
   }

   @Override
   public int hashCode() {
      return this.descriptor.hashCode();
   }

   @Override
   @NotNull
   public String toString() {
      ReflectionObjectRenderer renderer = ReflectionObjectRenderer.INSTANCE;
      return renderer.render(this.descriptor);
   }

   public TypeParameterImpl(@NotNull TypeParameterDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      this.descriptor = descriptor;
      this.upperBoundsLazy = ActivityChecks.lazy(new UpperBoundsProvider(this));
   }

   /** The type constructor of a type parameter: its supertypes are the upper bounds. */
   abstract static class TypeConstructorImpl implements TypeConstructor {
   }
}
