/*
 * Names three resize modes; the enum itself carries no behavior.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

public enum ResizeMode {
    HALF,
    POT,
    FULL
}
