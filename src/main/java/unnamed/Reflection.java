package unnamed;

/** Reflection entry points without a reflection library: references stand for themselves. */
public final class Reflection {
    private Reflection() {
    }

    public static DeclarationContainer getOrCreateKotlinClass(Class<?> type) {
        return new KClassReference(type);
    }

    public static KProperty1 property1(PropertyReference1Impl reference) {
        return reference;
    }

    /** The function type of a lambda, e.g. "Function1<java.lang.String, kotlin.Unit>". */
    public static String renderLambdaToString(Object lambda) {
        java.lang.reflect.Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String result = interfaces.length > 0 ? interfaces[0].toString() : lambda.getClass().getName();
        String prefix = "kotlin.jvm.functions.";
        return result.startsWith(prefix) ? result.substring(prefix.length()) : result;
    }
}
