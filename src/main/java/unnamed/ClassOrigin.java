/*
 * Two-valued enum distinguishing SOURCE from BINARY.
 */
package unnamed;

public enum ClassOrigin {

    SOURCE,

    BINARY,
}
