package unnamed;

/** Whether the log client sends a log line when it starts. */
public enum SendInitLog {
    SEND,
    NONE
}
