/*
 * A BaseSubscription built from a subscriber with null as its second argument, printed as
 * "{Transient} : " followed by value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class TransientSubscription extends BaseSubscription {
    public TransientSubscription(@NotNull TypeNode subscriber) {
        super(subscriber, null);
    }

    @Override
    public String toString() {
        return Strings.builder("{Transient} : ").append(value).toString();
    }
}
