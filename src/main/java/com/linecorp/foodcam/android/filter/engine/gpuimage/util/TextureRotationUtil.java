package com.linecorp.foodcam.android.filter.engine.gpuimage.util;

import com.linecorp.foodcam.android.filter.engine.gpuimage.Rotation;

/**
 * Texture coordinate tables for a quad drawn as a triangle strip with the corners bottom-left,
 * bottom-right, top-left, top-right (the order of CUBE).
 */
public class TextureRotationUtil {

    /** Plain GL coordinates: texture origin at the bottom-left corner of the quad. */
    public static final float[] TEXTURE = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /** Coordinates for a texture uploaded from a Bitmap (first row on top). */
    public static final float[] TEXTURE_NO_ROTATION = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    public static final float[] TEXTURE_ROTATED_90 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    public static final float[] TEXTURE_ROTATED_180 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    public static final float[] TEXTURE_ROTATED_270 = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }

    /**
     * Returns a new array: the table for the rotation, then mirrored on x and/or y as asked.
     */
    public static float[] getRotation(final Rotation rotation, final boolean flipHorizontal,
                                      final boolean flipVertical) {
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotatedTex = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotatedTex = TEXTURE_ROTATED_270;
                break;
            case NORMAL:
            default:
                rotatedTex = TEXTURE_NO_ROTATION;
                break;
        }
        float[] result = rotatedTex.clone();
        if (flipHorizontal) {
            result = getHorizontalTextureFlip(result);
        }
        if (flipVertical) {
            result = getVerticalTextureFlip(result);
        }
        return result;
    }

    /** Returns a new array with every x coordinate mirrored (x becomes 1 - x). */
    public static float[] getHorizontalTextureFlip(float[] texture) {
        float[] result = texture.clone();
        for (int i = 0; i < result.length; i += 2) {
            result[i] = flip(result[i]);
        }
        return result;
    }

    /** Returns a new array with every y coordinate mirrored (y becomes 1 - y). */
    public static float[] getVerticalTextureFlip(float[] texture) {
        float[] result = texture.clone();
        for (int i = 1; i < result.length; i += 2) {
            result[i] = flip(result[i]);
        }
        return result;
    }

    private static float flip(final float i) {
        return i == 0.0f ? 1.0f : (i == 1.0f ? 0.0f : 1.0f - i);
    }
}
