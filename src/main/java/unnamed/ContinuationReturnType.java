/*
 * Computes the Java return type of a callable when invoked, with special handling for suspend
 * functions. In compiled form a suspend function's last parameter is a Continuation<? super R>,
 * and R, the wildcard's lower bound, is taken as the return type. If any step of that match fails,
 * it falls back to the caller's declared return type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

final class ContinuationReturnType extends LambdaBase implements NoArgFunction {
    /**
     * Supplies the owning callable whose descriptor and caller are inspected.
     */
    final TypeLambda typeLambda;

    @Override
    public Object invoke() {
        CallableImpl callable = typeLambda.owner;
        Type type = null;
        CallableDescriptor descriptor = callable.getDescriptor();
        boolean isFunction = descriptor instanceof FunctionDescriptor;
        // Descriptors that aren't functions, such as properties, are nulled so they skip the
        // suspend branch.
        if (!isFunction) {
            descriptor = null;
        }
        FunctionDescriptor functionDescriptor = (FunctionDescriptor) descriptor;
        if (functionDescriptor != null && functionDescriptor.isSuspend()) {
            // Only the trailing parameter is examined, because that is where the Continuation sits
            // for suspend functions.
            Object lastParameterType = CollectionUtils.last(callable.getCaller().getParameterTypes());
            ParameterizedType parameterizedType = (ParameterizedType) (lastParameterType instanceof ParameterizedType ? lastParameterType : null);
            if (Checks.areEqual(parameterizedType == null ? null : parameterizedType.getRawType(), Continuation.class)) {
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                Checks.checkNotNull(actualTypeArguments, "continuationType.actualTypeArguments");
                // single expects the Continuation to carry exactly one type argument.
                Object typeArgument = CollectionUtils.single(actualTypeArguments);
                // Only a wildcard argument is handled: Continuation<? super String> yields String,
                // while a non-wildcard argument leaves type null and takes the fallback.
                WildcardType wildcardType2 = (WildcardType) (typeArgument instanceof WildcardType ? typeArgument : null);
                if (wildcardType2 != null) {
                    Type[] lowerBounds = wildcardType2.getLowerBounds();
                    if (lowerBounds != null) {
                        type = CollectionUtils.first(lowerBounds);
                    }
                }
            }
        }
        return type == null ? typeLambda.owner.getCaller().getReturnType() : type;
    }

    ContinuationReturnType(TypeLambda typeLambda) {
        super(0);
        this.typeLambda = typeLambda;
    }
}
