package unnamed;

import java.util.List;

/** A type parameter as seen by reflection. */
public interface KTypeParameter extends KClassifier {
    List<KType> getUpperBounds();
}
