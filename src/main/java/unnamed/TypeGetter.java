/*
 * Zero-argument function returning ReflectedType.resolve applied to the enclosing type and its
 * getType value.
 */
package unnamed;

final class TypeGetter extends Lambda implements Function0 {
    final ReflectedType this$0;

    @Override
    public Object invoke() {
        return ReflectedType.resolve(this.this$0, this.this$0.getType());
    }

    TypeGetter(ReflectedType outer) {
        super(0);
        this.this$0 = outer;
    }
}
