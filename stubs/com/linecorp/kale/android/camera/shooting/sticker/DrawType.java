/*
 * Stand-in for the rendering engine's sticker data type
 * com.linecorp.kale.android.camera.shooting.sticker.DrawType (read from sticker JSON).
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public enum DrawType {
    FACE, FACE_SKIN, FACE_SKIN_106, FACE_SKIN_106_EX, BACKGROUND, FOREGROUND, UNI_DISTORTION, FILTER, MAKEUP, THREE_D
}
