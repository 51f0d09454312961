package unnamed;

/** Options of an image request (the app's options type, see ImageRequestOptions). */
public class RequestOptions extends ImageRequestOptions {
}
