package unnamed;

import java.util.ArrayList;

/** A mutable list of types. */
public class TypeCollection extends ArrayList<KotlinType> {
}
