/*
 * Three-valued enum: FLEXIBLE_LOWER, FLEXIBLE_UPPER and INFLEXIBLE.
 */
package unnamed;

enum FlexibilityKind {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE;

}
