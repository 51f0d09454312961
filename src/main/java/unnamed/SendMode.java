package unnamed;

/** When the log client sends: always, only on Wi-Fi (optionally without saving to a file), or per session. */
public enum SendMode {
    ALL,
    ONLY_WIFI_WITH_FILE_SAVE,
    ONLY_WIFI_WITHOUT_FILE_SAVE,
    SESSION_BASE
}
