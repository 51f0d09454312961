package unnamed;

/**
 * Maps a P1 to an R and also serves as a Supplier of R.
 */
public interface Converter<P1, R> extends Supplier<R> {

    /**
     * @param p1 Parameter of target function
     * @return Transformed result
     */
    R transform(P1 p1);
}
