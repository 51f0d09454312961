package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Cache of computed property values by name; starts from the given values (null for none). */
public class PropertyCache {
    private final Map<String, Object> values = new HashMap<>();

    public PropertyCache(Map<String, Object> initial) {
        if (initial != null) {
            values.putAll(initial);
        }
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }
}
