package unnamed;

/**
 * Holds a global flag telling whether an animation is currently running.
 */
public class AnimationState {

  /**
   * volatile so a write from one thread is seen by readers on other threads without locking.
   */
  private static volatile boolean animating;

  public static void setAnimating(boolean value) {
    animating = value;
  }

  public static boolean isAnimating() {
    return animating;
  }
}
