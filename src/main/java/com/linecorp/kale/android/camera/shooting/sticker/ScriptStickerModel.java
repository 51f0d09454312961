/*
 * Holds the render settings for one sticker item. populate in DownloadedSticker builds each model
 * from a StickerItem whose aspect ratio fits the camera, fills in the resolved resource path, and
 * indexes it by id.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

import com.linecorp.kale.android.camera.shooting.sticker.StickerItem.BlendType;
import com.linecorp.kale.android.camera.shooting.sticker.StickerItem.Config;
import com.linecorp.kale.android.camera.shooting.sticker.StickerItem.ResourceType;
import com.linecorp.kale.android.camera.shooting.sticker.StickerItem.RotationMode;
import com.linecorp.kale.android.camera.shooting.sticker.StickerItem.SkinEx;

public class ScriptStickerModel {

    public int id;
    public String resourceName;
    public String resourcePath;
    /**
     * These defaults hold only until populate overwrites them with the values copied from the
     * item.
     */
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
    /**
     * A scale of 1 with zero rotation and translation leaves the item untransformed.
     */
    public float scale = 1;
    public long stickerId;
    public Config config;
    public boolean flipHorizontally = false;

    /**
     * Overwritten only for FACE_SKIN_106_EX items whose customData parses; otherwise EXTEND and
     * WESTERNER remain.
     */
    public SkinEx.Mode skinExMode = SkinEx.Mode.EXTEND;
    public SkinEx.ModelType skinExModelType = SkinEx.ModelType.WESTERNER;

}
