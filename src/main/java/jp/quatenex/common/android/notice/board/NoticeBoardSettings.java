package jp.quatenex.common.android.notice.board;

/**
 * Screen orientation of the board: 0 landscape, 1 portrait, anything else (default -1) follows
 * the device.
 */
public final class NoticeBoardSettings {
    private static int orientation = -1;

    private NoticeBoardSettings() {
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setOrientation(int value) {
        orientation = value;
    }
}
