/*
 * Holds the Class that the handle stands for and returns it unchanged.
 */
package unnamed;

public class FunctionHandleImpl implements FunctionHandle {
    private final Class<?> owner;

    public FunctionHandleImpl(Class<?> owner) {
        this.owner = owner;
    }

    @Override
    public Class<?> getOwner() {
        return owner;
    }
}
