/*
 * Stand-in for the rendering engine's sticker data type ResultContainer: the JSON envelope
 * {"result": ...} around a downloaded sticker.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public class ResultContainer<T> {
    public T result;
}
