package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 내용 변경을 받으면 1초 뒤에 처리되도록 메시지를 예약한다.
 * 자신이 일으킨 변경이면 예약을 취소한다.
 *
 */
public class ContentChangeObserver extends ContentObserver {
    /**
     * 지연 처리용 핸들러
     */
    private final Handler handler = new RefreshHandler(this);

    /** Listener. */
    Listener listener;

    /**
     * 생성자.
     *
     * @param handler    변경 통지를 받을 handler
     * @param listener    리스너
     */
    public ContentChangeObserver(Handler handler, Listener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (selfChange) {
            // A change this app caused cancels any pending refresh instead of scheduling one.
            handler.removeMessages(0);
            return;
        }
        // Changes within one second collapse into a single message, sent 1000 ms after the first.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

}
