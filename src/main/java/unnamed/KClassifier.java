package unnamed;

/** A class or a type parameter. */
public interface KClassifier {
}
