package unnamed;

import java.util.List;

/** A class in Java code. */
public interface JavaClass {
    FqName getFqName();

    List<JavaTypeParameter> getTypeParameters();
}
