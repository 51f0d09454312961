/*
 * Stand-in for the rendering engine's sticker data type
 * com.linecorp.kale.android.camera.shooting.sticker.CameraPositionType (read from sticker JSON).
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public enum CameraPositionType {
    ANY, FRONT, BACK
}
