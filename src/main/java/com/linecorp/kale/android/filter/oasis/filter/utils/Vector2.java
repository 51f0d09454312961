/*
 * A mutable two-component float vector: add, scale and normalize change this instance in place and
 * return it for chaining, lerp blends it toward another vector, and length and distance share one
 * private Euclidean-norm helper.
 */
package com.linecorp.kale.android.filter.oasis.filter.utils;

public class Vector2 {

    public static final int SIZE = 2;

    public float[] v;

    public Vector2() {
        v = new float[SIZE];
        v[0] = 0;
        v[1] = 0;
    }

    public Vector2(float v1, float v2) {
        v = new float[SIZE];
        v[0] = v1;
        v[1] = v2;
    }

    public Vector2(Vector2 vector) {
        v = new float[SIZE];
        v[0] = vector.v[0];
        v[1] = vector.v[1];
    }

    public void set(float x, float y) {
        v[0] = x;
        v[1] = y;
    }

    /**
     * Moves each component the fraction x of the way toward vector, in place; from (0,0) toward
     * (10,4) with x = 0.25 gives (2.5,1), and x outside 0..1 extrapolates.
     */
    public void lerp(Vector2 vector, float x) {
        for (int i = 0; i < SIZE; ++i) {
            float currentValue = v[i];
            v[i] = currentValue + x * (vector.v[i] - currentValue);
        }
    }

    public Vector2 add(Vector2 vector) {
        for (int i = 0; i < SIZE; ++i) {
            v[i] += vector.v[i];
        }
        return this;
    }

    public Vector2 scale(float scaleFactor) {
        for (int i = 0; i < SIZE; ++i) {
            v[i] *= scaleFactor;
        }

        return this;
    }

    public float distance(Vector2 vector) {
        float deltaX = v[0] - vector.v[0];
        float deltaY = v[1] - vector.v[1];

        float[] deltaVector = {deltaX, deltaY};
        return (float)length(deltaVector);
    }

    public float length() {
        return (float)length(v);
    }

    /**
     * Squares are summed in float and only the root is taken in double; for (3,4) the sum is 25,
     * giving 5.
     */
    private double length(float[] vector) {
        float sum = 0;
        for (int i = 0; i < SIZE; ++i) {
            sum += (vector[i] * vector[i]);
        }
        return Math.sqrt(sum);
    }

    public Vector2 normalize() {
        // A zero vector is returned unchanged, so the reciprocal below never divides by zero.
        if (length() == 0) {
            return this;
        }
        // The reciprocal is taken once, so each component needs only a multiply.
        float length = (1.0f / length());
        v[0] *= length;
        v[1] *= length;

        return this;
    }
}
