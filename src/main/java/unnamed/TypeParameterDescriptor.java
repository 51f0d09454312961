/*
 * Read-only view of a generic declaration's type parameter: its variance, position, upper bounds,
 * reified flag and the original descriptor it came from.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a type parameter of a generic declaration.
 */
public interface TypeParameterDescriptor extends ClassifierDeclaration {

	boolean isCapturedFromOuter();

	@NotNull
	Variance getVariance();

	@Override
	@NotNull
	TypeConstructor getTypeConstructor();

	int getIndex();

	@NotNull
	TypeParameterDescriptor getOriginal();

	@NotNull
	List<KotlinType> getUpperBounds();

	boolean isReified();
}
