package unnamed;

/** A class reference that knows its Java class and its display label. */
public interface Label<T> {
    Class<?> getJClass();

    String getLabel();
}
