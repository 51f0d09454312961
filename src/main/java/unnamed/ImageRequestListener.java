package unnamed;

/** A listener the app hands to an image request (see ImageLoadListener). */
public interface ImageRequestListener<R> extends ImageLoadListener<R> {
}
