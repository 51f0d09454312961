/*
 * Three quality levels, each exposing a mutable public id and enabled flag set by its constructor.
 */
package unnamed;

public enum QualityLevel {

    HIGH(1, true, 100, "HIGHQUALITY"),
    MIDDLE(2, true, 80, "BALANCED"),
    LOW(3, false, 0, "HIGHSPEED");

    public int id;
    public boolean enabled;

    QualityLevel(int id, boolean enabled, int quality, String str) {
        this.id = id;
        this.enabled = enabled;
    }
}
