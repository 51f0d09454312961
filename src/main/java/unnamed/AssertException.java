/*
 * Throws an unchecked AssertException with no message when a reference is null or a condition is
 * false.
 */
package unnamed;

public class AssertException extends RuntimeException {

    public static void assertNotNull(Object object) {
        if (object == null) {
            throw new AssertException();
        }
    }

    public static void assertTrue(boolean isTrue) {
        if (!isTrue) {
            throw new AssertException();
        }
    }

}
