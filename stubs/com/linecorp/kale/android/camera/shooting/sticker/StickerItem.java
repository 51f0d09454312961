/*
 * Stand-in for the rendering engine's sticker data type StickerItem: one item of a downloaded
 * sticker's JSON (resource, how and when it is drawn), with its nested enums and configs.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public class StickerItem {
    public int id;
    public String resourceName;
    public DrawType drawType = DrawType.FACE;
    public TriggerType triggerType = TriggerType.FACE_DETECT;
    public ResourceType resourceType = ResourceType.SEQUENCE;
    public BlendType blendType = BlendType.NORMAL;
    public AspectRatio aspectRatio = AspectRatio.ANY;
    public RotationMode rotationMode = RotationMode.INVARIANT;
    public CameraPositionType cameraPositionType = CameraPositionType.ANY;
    public int fps;
    public int frameCount;
    public String customData;
    public int faceIdx;
    public float rotateZ = 0;
    public float translateY = 0;
    public float translateX = 0;
    public float scale = 1;
    public Config config;
    public boolean flipHorizontally = false;

    public DrawType getDrawType() {
        return drawType == null ? DrawType.FACE : drawType;
    }

    public enum BlendType {
        NORMAL, ADD, MULTIPLY, SCREEN, OVERLAY
    }

    public enum ResourceType {
        SEQUENCE, IMAGE, VIDEO, MODEL
    }

    public enum RotationMode {
        INVARIANT, FACE, DEVICE
    }

    /** Free-form per-item engine options. */
    public static class Config {
        public boolean loop = true;
        public float alpha = 1.0f;
        public int delay = 0;
    }

    /** customData of a FACE_SKIN_106_EX item. */
    public static class SkinEx {
        public Mode mode = Mode.EXTEND;
        public ModelType modelType = ModelType.WESTERNER;

        public enum Mode {
            EXTEND, FIT
        }

        public enum ModelType {
            WESTERNER, EASTERNER
        }
    }
}
