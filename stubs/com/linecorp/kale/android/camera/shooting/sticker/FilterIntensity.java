/*
 * Stand-in for the rendering engine's sticker data type FilterIntensity (special filter metadata
 * JSON): the default, minimum and maximum intensity of a sticker's filter.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public class FilterIntensity {
    public float defaultValue = 1.0f;
    public float min = 0.0f;
    public float max = 1.0f;
}
