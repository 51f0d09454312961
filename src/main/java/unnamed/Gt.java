package unnamed;

/** A property without receiver: invoking it reads the value. */
public interface Gt extends KCallable {
    Object invoke();

    Gt.a ua();

    /** The getter of such a property. */
    interface a extends KCallable {
    }
}
