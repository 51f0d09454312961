package unnamed;

/**
 * Server phase of the notice service. The order is fixed: the notice board switches on the
 * ordinals (0 alpha, 1 beta, 2 sandbox, 3 production).
 */
public enum ServerEnv {
    ALPHA,
    BETA,
    SANDBOX,
    REAL;

    /** The phase named name (e.g. "BETA"); an unknown or null name gives REAL. */
    public static ServerEnv fromString(String name) {
        if (name != null) {
            for (ServerEnv env : values()) {
                if (env.name().equalsIgnoreCase(name.trim())) {
                    return env;
                }
            }
        }
        return REAL;
    }
}
