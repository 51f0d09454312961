/*
 * Callback receiving a notice result together with a flag saying whether the operation succeeded.
 */
package unnamed;

public interface NoticeCallback<T> {
   void deliver(boolean ok, NoticeResult<T> result);
}
