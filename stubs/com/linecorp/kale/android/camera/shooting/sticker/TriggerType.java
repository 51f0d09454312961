/*
 * Stand-in for the rendering engine's sticker data type
 * com.linecorp.kale.android.camera.shooting.sticker.TriggerType (read from sticker JSON).
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public enum TriggerType {
    FACE_DETECT, ALWAYS, MOUTH_OPEN, EYE_BLINK, BROW_JUMP, TOUCH
}
