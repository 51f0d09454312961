package unnamed;

/**
 * Which server region the build talks to. The order is fixed: code switches on the ordinals
 * (0 = CHINA, 1 = GLOBAL).
 */
public enum Region {
    CHINA,
    GLOBAL
}
