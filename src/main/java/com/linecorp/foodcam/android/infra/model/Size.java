/*
 * Width and height are compared by value in equals and hashCode, yet both can change through set
 * or the public fields, so a Size mutated while used as a hash key is no longer found.
 */
package com.linecorp.foodcam.android.infra.model;

import java.io.Serializable;

/**
 * A width and height in pixels, mutable and serializable.
 */
public class Size implements Serializable {

    private static final long serialVersionUID = 1L;

    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(Size other) {
        // A null argument throws NullPointerException here.
        this(other.width, other.height);
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Size)) {
            return false;
        }
        Size other = (Size) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, 1080x1920 hashes to 1080*31+1920 = 35400.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
