/*
 * Stand-in for the rendering engine's com.linecorp.kale.android.filter.oasis.filter.utils
 * .FaceDistortion: the face-distortion groups the engine has one strength each for.
 */
package com.linecorp.kale.android.filter.oasis.filter.utils;

public class FaceDistortion {
    public enum Group {
        NONE, EYE, NOSE, CHEEK, JAW, EYE_TAIL, JAW_LONG, MOUTH, FOREHEAD, CHIN
    }
}
