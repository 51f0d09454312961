package unnamed;

/** Receiver marker for lenient visibility checks (any receiver is fine); it has no type. */
final class LenientChecker implements TypeCheckingContext {
    @Override
    public KotlinType getType() {
        throw new IllegalStateException("This method should not be called");
    }
}
