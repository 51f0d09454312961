package unnamed;

/**
 * Makes the result that ResultWrapperLambda wraps.
 */
interface ResultFactory {
    Object createResult();
}
