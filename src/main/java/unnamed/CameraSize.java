/*
 * A mutable width and height pair compared by value, so equal sizes match in sets and maps and
 * print as widthxheight.
 */
package unnamed;

/**
 * A camera preview or picture size in pixels.
 */
public class CameraSize {
    public int width;
    public int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraSize)) {
            return false;
        }
        CameraSize other = (CameraSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Example: 1920x1080 hashes to 1920*31+1080 = 60600; changing width or height while the
        // object sits in a hash set changes this value.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
