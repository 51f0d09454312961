/*
 * Produces a class name on demand for the ReflectClass.Data held in owner, with lambdaId choosing
 * the form; an anonymous class yields null in both forms.
 */
package unnamed;

public final class ClassNameLambda extends LambdaBase implements NoArgFunction {

    // 0: qualified class name, 1: simple class name
    public final int lambdaId;
    public final Object owner;

    @Override
    public final Object invoke() {
        int lambdaId = this.lambdaId;
        String name = null;
        if (lambdaId != 0) {
            if (lambdaId != 1) {
                // Ids other than 0 and 1 end in a NullPointerException, since throw null throws
                // one.
                throw null;
            }
            if (!((ReflectClass.Data) owner).this$0.getJavaClass().isAnonymousClass()) {
                ClassId classId = ReflectClass.getClassId(((ReflectClass.Data) owner).this$0);
                // Local classes get their simple name from localClassName rather than from the
                // class id's short name.
                if (classId.isLocal()) {
                    ReflectClass.Data data = (ReflectClass.Data) owner;
                    name = ReflectClass.Data.localClassName(data, data.this$0.getJavaClass());
                } else {
                    name = classId.getShortClassName().asString();
                    Intrinsics.checkExpressionValueIsNotNull(name, "classId.shortClassName.asString()");
                }
            }
            return name;
        }
        if (!((ReflectClass.Data) owner).this$0.getJavaClass().isAnonymousClass()) {
            ClassId classId = ReflectClass.getClassId(((ReflectClass.Data) owner).this$0);
            // Local classes have no qualified name on this path, so the result stays null for
            // them.
            if (!classId.isLocal()) {
                name = classId.asFqName().asString();
            }
        }
        return name;
    }

    public ClassNameLambda(int lambdaId, Object owner) {
        super(0);
        this.lambdaId = lambdaId;
        this.owner = owner;
    }
}
