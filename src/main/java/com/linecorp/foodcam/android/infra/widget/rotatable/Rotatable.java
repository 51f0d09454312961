package com.linecorp.foodcam.android.infra.widget.rotatable;

/**
 * Marker for views and helpers whose content can be rotated.
 */
public interface Rotatable {
}
