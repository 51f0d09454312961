package unnamed;

/** A function reference whose two-argument call is named call. */
public abstract class FunctionReferenceBase extends FunctionReference {
    public FunctionReferenceBase(int arity) {
        super(arity);
    }

    @Override
    public abstract DeclarationContainer getOwner();

    public abstract Object call(Object p1, Object p2);

    public Object invoke(Object p1, Object p2) {
        return call(p1, p2);
    }
}
