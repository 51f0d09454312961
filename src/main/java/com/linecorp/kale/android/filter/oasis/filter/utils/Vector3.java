package com.linecorp.kale.android.filter.oasis.filter.utils;

/**
 * Three-component float vector (colours and positions passed to the engine).
 */
public class Vector3 {
    private static final Vector3 ZERO = new Vector3(0.0f, 0.0f, 0.0f);

    private float x;
    private float y;
    private float z;

    public Vector3() {
        this(0.0f, 0.0f, 0.0f);
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Constructor with defaults: each set bit of mask (1 = x, 2 = y, 4 = z) replaces that
     * component with its default, 0. marker is unused.
     */
    public Vector3(float x, float y, float z, int mask, Object marker) {
        this((mask & 1) != 0 ? 0.0f : x, (mask & 2) != 0 ? 0.0f : y, (mask & 4) != 0 ? 0.0f : z);
    }

    public Vector3(Vector3 other) {
        this(other.x, other.y, other.z);
    }

    /** A shared zero vector; copy it before changing it. */
    public static Vector3 getZERO() {
        return ZERO;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float[] toArray() {
        return new float[]{x, y, z};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vector3)) {
            return false;
        }
        Vector3 v = (Vector3) o;
        return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0 && Float.compare(z, v.z) == 0;
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return "Vector3(" + x + ", " + y + ", " + z + ")";
    }
}
