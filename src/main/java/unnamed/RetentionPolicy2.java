/*
 * Enum with three constants, RUNTIME, BINARY and SOURCE, in that ordinal order.
 */
package unnamed;

public enum RetentionPolicy2 {
    RUNTIME,

    BINARY,

    SOURCE
}
