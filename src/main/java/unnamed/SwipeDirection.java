/*
 * The four swipe directions: left, right, down and up.
 */
package unnamed;

/**
 * Swipe 방향
 */
public enum SwipeDirection {
    TO_LEFT,
    TO_RIGHT,
    TO_DOWN,
    TO_UP,
}
