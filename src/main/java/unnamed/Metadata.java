package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark that compiled Kotlin sources put on their classes (file facades such as Vector3Kt and plain
 * classes such as KuruTouchEventManager): kind k, metadata version mv, bytecode version bv, the
 * packed proto data d1 and its string table d2, extra strings xs, package name pn, extra flags xi.
 * The values stay as written; KotlinMetadata is the form the reflection code reads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Metadata {
    int k() default 1;

    int[] mv() default {};

    int[] bv() default {};

    String[] d1() default {};

    String[] d2() default {};

    String xs() default "";

    String pn() default "";

    int xi() default 0;
}
