package unnamed;

/** Where log lines are echoed besides the log server. */
public enum LogTarget {
    NONE,
    LOGCAT
}
