/*
 * Listener action that does nothing with the listener it receives.
 */
package unnamed;

final class NoOpEventListener implements ListenerAction {
  @Override
  public void run(Listener eventListener) {}
}
