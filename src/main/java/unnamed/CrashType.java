package unnamed;

/** Level of a log or crash record. */
public enum CrashType {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
