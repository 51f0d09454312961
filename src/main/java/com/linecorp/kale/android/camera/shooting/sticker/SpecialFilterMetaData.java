/*
 * Holds the filter intensity parsed from a sticker's special filter JSON metadata.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public class SpecialFilterMetaData {

    public FilterIntensity filterIntensity = new FilterIntensity();
}
