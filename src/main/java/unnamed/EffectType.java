/*
 * Enumerates three effect kinds as plain constants with no extra state.
 */
package unnamed;

public enum EffectType {
    FOOD_FILTER,
    POWER_EFFECT,
    BLUR_EFFECT
}
