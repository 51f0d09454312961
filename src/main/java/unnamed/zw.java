package unnamed;

import java.util.Map;

/** Built-in classes looked up by name in the built-ins. */
public class zw {
    private final BuiltIns builtIns;

    public zw(BuiltIns builtIns) {
        this.builtIns = builtIns;
    }

    /** The built-in class with this simple name. */
    public static ResolvedType access$3400(zw owner, String simpleName) {
        ClassDescriptor descriptor = owner.builtIns.getClassByFqName(BuiltInNames.BUILT_INS_PACKAGE.child(Name.identifier(simpleName)));
        if (!(descriptor instanceof ResolvedType)) {
            throw new AssertionError("Built-in class " + simpleName + " is not found");
        }
        return (ResolvedType) descriptor;
    }

    /** Mappings between primitive kinds, primitive types and primitive array types. */
    public static final class c {
        public final Map<?, ?> primitiveTypeToArrayType;
        public final Map<?, ?> primitiveTypeToArray;
        public final Map<?, ?> arrayToPrimitiveType;

        public c(Map<?, ?> primitiveTypeToArrayType, Map<?, ?> primitiveTypeToArray, Map<?, ?> arrayToPrimitiveType, Object marker) {
            this.primitiveTypeToArrayType = primitiveTypeToArrayType;
            this.primitiveTypeToArray = primitiveTypeToArray;
            this.arrayToPrimitiveType = arrayToPrimitiveType;
        }
    }
}
