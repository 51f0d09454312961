/*
 * Lists the capture timer choices. Each one pairs an id with a countdown in seconds, a drawable
 * and a text colour value.
 */
package unnamed;

import com.hxt.caizhuanxianji.R;

public enum  FlashMode {
    /**
     * OFF is the only entry with a zero-second countdown.
     */
    OFF(0, 0, "OFF", R.drawable.take_more_timer_off, Integer.MAX_VALUE),
    S_2(1, 2, "2S", R.drawable.take_more_timer_2, -1),
    S_5(2, 5, "5S", R.drawable.take_more_timer_5, -1),
    S_10(3, 10, "10S", R.drawable.take_more_timer_10, -1);

    public int id;
    public int resourceId;
    public int second;
    public int textColor;

    private FlashMode(int id, int second, String label, int resourceId, int textColor) {
        this.id = id;
        this.second = second;
        this.resourceId = resourceId;
        this.textColor = textColor;
    }
}
