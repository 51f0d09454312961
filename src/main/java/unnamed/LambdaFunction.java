package unnamed;

/** A lambda whose class may carry Kotlin metadata (see ReflectionAdapter). */
public interface LambdaFunction<R> extends Supplier<R> {
}
