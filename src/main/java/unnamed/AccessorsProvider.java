/*
 * Finds accessor functions in a fixed collection by exact name match: getGetters and getSetters
 * build the special names, and named scans for them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The accessor functions of the properties of a scope. */
public class AccessorsProvider {
    private final Collection<? extends FunctionDescriptor> functions;

    public AccessorsProvider(Collection<? extends FunctionDescriptor> functions) {
        // The collection is kept by reference, so changes made to it later show up in lookups.
        this.functions = functions;
    }

    /**
     * Scans in iteration order and returns every match, so overloads give several entries and no
     * match gives an empty list.
     */
    private static List<FunctionDescriptor> named(AccessorsProvider owner, String name) {
        List<FunctionDescriptor> result = new ArrayList<>();
        for (FunctionDescriptor function : owner.functions) {
            if (function.getName().asString().equals(name)) {
                result.add(function);
            }
        }
        return result;
    }

    /** Getters of the property (named &lt;get-name&gt;). */
    public static List<FunctionDescriptor> getGetters(AccessorsProvider owner, Name name) {
        return named(owner, "<get-" + name.asString() + ">");
    }

    /** Setters of the property (named &lt;set-name&gt;). */
    public static List<FunctionDescriptor> getSetters(AccessorsProvider owner, Name name) {
        return named(owner, "<set-" + name.asString() + ">");
    }
}
