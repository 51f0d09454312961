/*
 * Enum of the two camera positions, each with a fixed integer id, plus a companion that maps a
 * numeric id string back to its position.
 */
package com.linecorp.foodcam.android.scheme;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum CameraPosition {
    FRONT_CAMERA(0),
    BACK_CAMERA(1);
    
    public static final Companion Companion = new Companion();
    private final int id;

    public final int getId() {
        return this.id;
    }

    private CameraPosition(int id) {
        this.id = id;
    }

    public static final class Companion {
        @Nullable
        public final CameraPosition fromId(@NotNull String id) {
            CameraPosition fromId = null;
            try {
                int cameraId = Integer.parseInt(id);
                if (cameraId == CameraPosition.FRONT_CAMERA.getId()) {
                    fromId = CameraPosition.FRONT_CAMERA;
                } else if (cameraId == CameraPosition.BACK_CAMERA.getId()) {
                    fromId = CameraPosition.BACK_CAMERA;
                }
            } catch (Exception e) {
                fromId = null;
            }
            return fromId;
        }
    }
}
