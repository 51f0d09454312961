package unnamed;

import java.lang.reflect.Type;
import java.util.List;

/** A reflected callable: its descriptor and the caller that invokes it. */
public abstract class CallableImpl {
    public abstract CallableDescriptor getDescriptor();

    public abstract Caller getCaller();

    /** Invokes the underlying JVM member. */
    public interface Caller {
        List<Type> getParameterTypes();

        Type getReturnType();
    }
}
