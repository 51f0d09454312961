package unnamed;

/**
 * A session returned by the session-register call.
 */
public class SessionModel {
}
