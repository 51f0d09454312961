package unnamed;

/** Lambda base whose one-argument form is named convert; transform delegates to it. */
public abstract class Lambda<R> extends LambdaBase<R> {
    public Lambda(int arity) {
        super(arity);
    }

    public Object convert(Object value) {
        throw new UnsupportedOperationException("convert");
    }

    public Object transform(Object value) {
        return convert(value);
    }

    public Object invoke() {
        throw new UnsupportedOperationException("invoke");
    }
}
