/*
 * Base for Serializable function objects whose text form comes from
 * Reflection.renderLambdaToString; the arity argument is accepted but not stored.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class LambdaBase<R> implements FunctionBase<R>, Serializable {
    public LambdaBase(int arity) {
    }

    @Override
    @NotNull
    public String toString() {
        String rendered = Reflection.renderLambdaToString(this);
        Intrinsics.checkExpressionValueIsNotNull(rendered, "Reflection.renderLambdaToString(this)");
        return rendered;
    }
}
