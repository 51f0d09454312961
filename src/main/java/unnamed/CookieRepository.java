package unnamed;

/** Gives the cookie header to send with tracking hits. */
public interface CookieRepository {
    String getCookie();
}
