/*
 * Holds one name and value pair as given. toString joins them without any encoding, so the pair q
 * and "a b" prints as q=a b.
 */
package unnamed;

/**
 * One query parameter for CustomSimpleHttpClient.openGetStream: name and (unencoded) value.
 */
public class NameValue {
    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
