/*
 * Flattens a type tree depth first into a shared list. Each type is paired with TYPE_USE default
 * qualifiers taken from a context that has accumulated the annotations of that type and all of its
 * enclosing types. Parents come before their arguments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class TypeUseCollector extends LambdaBase implements TwoArgFunction {
   final ArrayList types;

   @Override
   public Object invoke(Object type, Object ownerContext) {
      this.collectTypes((KotlinType)type, (ResolverContext)ownerContext);
      return UnitValue.INSTANCE;
   }

   public final void collectTypes(@NotNull KotlinType type, @NotNull ResolverContext ownerContext) {
      Intrinsics.f(type, "type");
      Intrinsics.f(ownerContext, "ownerContext");
      // The new context adds this type's annotations. It is passed down to the arguments, so
      // nested types see their ancestors' annotations as well.
      final ResolverContext context = ResolverContexts.copyWithAnnotations(ownerContext, type.getAnnotations());
      final ArrayList collected = this.types;
      TypeQualifiers qualifiers = null;
      QualifiersByElementType defaults = context.getDefaultQualifiers();
      if (defaults != null) {
         // Without default qualifiers, the entry is recorded with null qualifiers.
         qualifiers = defaults.get(QualifierTypes.Applicability.TYPE_USE);
      }

      // The parent is recorded before its arguments. For Map<String, *> the order is Map, then
      // String, then the star argument's type.
      collected.add(new TypeWithQualifiers(type, qualifiers));
      Iterator<TypeArgument> arguments = type.getArguments().iterator();

      while(arguments.hasNext()) {
         TypeArgument arg = arguments.next();
         // A star-projected argument is not descended into, so any arguments it has are left out
         // of the list.
         if (arg.isStarProjection()) {
            // star projections are recorded without default qualifiers and not descended into
            final ArrayList starTypes = this.types;
            KotlinType argType = arg.getType();
            Intrinsics.e(argType, "arg.type");
            starTypes.add(new TypeWithQualifiers(argType, null));
         } else {
            KotlinType argType = arg.getType();
            Intrinsics.e(argType, "arg.type");
            // Non-star arguments recurse with this type's context, adding to the same list.
            this.collectTypes(argType, (ResolverContext)context);
         }
      }

   }

   TypeUseCollector(ArrayList types) {
      super(2);
      this.types = types;
   }
}
