/*
 * Holds a condition, a type and a value as raw strings with a setter and getter for each; the type
 * string is parsed only when read, and toString prints all three raw fields in brackets.
 */
package unnamed;

public class ConditionalValue {
    private String condition;
    private String type;
    private String value;

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCondition() {
        return this.condition;
    }

    /**
     * Parsing happens on every call, so the result always follows the latest setType.
     */
    public VersionType getType() {
        return VersionType.parse(this.type);
    }

    public String getValue() {
        return this.value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append("type : ").append(this.type).append(", condition : ").append(this.condition).append(", value : ").append(this.value);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
