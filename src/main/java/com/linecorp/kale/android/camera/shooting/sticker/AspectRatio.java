/*
 * Maps a sticker item's declared aspect ratio to a constant, each carrying an integer kuruValue,
 * and classifies a width/height pair into one of them.
 */
package com.linecorp.kale.android.camera.shooting.sticker;

public enum AspectRatio {
    ANY(0),
    NINE_TO_SIXTEEN(1),
    THREE_TO_FOUR(2),
    ONE_TO_ONE(3),
    ;

    final int kuruValue;

    AspectRatio(int kuruValue) {
        this.kuruValue = kuruValue;
    }

    public boolean isAny() {
        return ANY == this;
    }

    /**
     * The ratio is height over width and must match exactly: 1920x1080 gives 0.5625, so
     * NINE_TO_SIXTEEN, while 1080x1920 gives about 1.78, so ANY.
     */
    public static AspectRatio getAspectRatioBySize(int width, int height) {
        float ratio = height / (float) width;
        if (ratio == 1) {
            return AspectRatio.ONE_TO_ONE;
        }

        if (ratio == 0.75f) {
            return AspectRatio.THREE_TO_FOUR;
        }

        if (ratio == 0.5625f) {
            return AspectRatio.NINE_TO_SIXTEEN;
        }

        return AspectRatio.ANY;
    }
}
