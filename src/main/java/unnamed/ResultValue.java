package unnamed;

/**
 * A created result, held unchanged.
 */
final class ResultValue {
    final Object value;

    ResultValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
