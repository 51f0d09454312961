/*
 * Interface holding a default checker whose collectSuperTypes checks its four arguments for null
 * and returns the given supertypes unchanged. It never calls the neighbors function or reportLoop.
 * One instance is built in a static initializer and exposed as INSTANCE.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface SuperTypeLoopChecker {

    final class DefaultSuperTypeLoopChecker implements SuperTypeLoopChecker{
		public static final DefaultSuperTypeLoopChecker INSTANCE;

		@NotNull
		public Collection<KotlinType> collectSuperTypes(@NotNull CallableMemberDescriptor currentTypeConstructor,
														@NotNull Collection<? extends KotlinType> superTypes,
														@NotNull Converter<? super CallableMemberDescriptor, ? extends Iterable<? extends KotlinType>> neighbors,
														@NotNull Converter<? super KotlinType, Unit> reportLoop) {
			Strings.checkParametersNotNull(currentTypeConstructor, "currentTypeConstructor", superTypes, "superTypes", neighbors, "neighbors", reportLoop, "reportLoop");
			// The same collection is returned, cast to Collection<KotlinType>; no copy is made.
			return (Collection<KotlinType>)superTypes;
		}

		private DefaultSuperTypeLoopChecker() {
		}

		static {
			DefaultSuperTypeLoopChecker instance = new DefaultSuperTypeLoopChecker();
			INSTANCE = instance;
		}
	}
}
