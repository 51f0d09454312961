/*
 * Holds an owner class and a property name fixed at construction; the getters return them as
 * given, with no null checks.
 */
package unnamed;

public class PropertyHandleImpl implements PropertyHandle {
    private final Class<?> owner;
    private final String name;

    public PropertyHandleImpl(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public Class<?> getOwner() {
        return owner;
    }

    @Override
    public String getName() {
        return name;
    }
}
