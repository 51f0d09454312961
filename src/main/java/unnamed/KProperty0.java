package unnamed;

/** A property without receiver: invoking it reads the value. */
public interface KProperty0 extends KCallable {
    Object invoke();

    KProperty0.Getter ua();

    /** The getter of such a property. */
    interface Getter extends KCallable {
    }
}
