/*
 * Callback receiving a result of type R together with a Target2 marker.
 */
package unnamed;

public interface RequestListener<R>{

    interface Target2{}

    boolean onResult(R resource, Target2 target);
}
