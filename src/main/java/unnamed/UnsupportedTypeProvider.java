/*
 * TypeCheckingContext whose getType always throws IllegalStateException, so it never yields a
 * type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class UnsupportedTypeProvider implements TypeCheckingContext {

    @Override
    @NotNull
    public KotlinType getType() {
        throw new IllegalStateException("This method should not be called");
    }

}
