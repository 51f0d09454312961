package unnamed;

/** The options type the app's request manager keeps (always a copy of what was set). */
public final class AppImageOptions extends ImageRequestOptions {
}
