/*
 * Enum of the lowercase query-parameter names that SchemeSender looks for when it parses a
 * scheme's parameter string.
 */
package com.linecorp.foodcam.android.scheme;

import org.jetbrains.annotations.NotNull;

public enum SchemeParam {
    FILTER_ID("filterid"),
    CAMERA_POSITION("cameraposition");
    
    @NotNull
    private final String id;

    @NotNull
    public final String getId() {
        return this.id;
    }

    private SchemeParam(String id) {
        this.id = id;
    }
}
