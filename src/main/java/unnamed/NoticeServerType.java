package unnamed;

/**
 * Which kind of notice server the app talks to: the service's own one, or the one run for
 * third-party apps (the app sets LINE3RD). Only kept in AppConfig; the request paths are the same.
 */
public enum NoticeServerType {
    LINE,
    LINE3RD
}
