package unnamed;

/** Receiver marker for strict visibility checks; it has no type. */
final class StrictChecker implements TypeCheckingContext {
    @Override
    public KotlinType getType() {
        throw new IllegalStateException("This method should not be called");
    }
}
