/*
 * Base for players that keep one PlayerState and hold a Surface and PlayerListener for subclasses
 * to use. Subclasses move the state through setState, which also notifies the listener. The query
 * methods all read that single stored state, so they reflect only what subclasses have set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public abstract class BasePlayer {
    static Logger LOG = TraceCategories.PLAYER;

    private Context mContext;

    private PlayerState mState = PlayerState.NONE;
    protected Surface surface;
    protected PlayerListener listener;

    public BasePlayer(Context context) {
        this.mContext = context;
    }

    public PlayerState getState() {
        return mState;
    }

    /**
     * Returns true for every state except CLOSED, END and ERROR, including the initial NONE.
     */
    public boolean isActive() {
        return mState != PlayerState.CLOSED
                && mState != PlayerState.END
                && mState != PlayerState.ERROR;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the new state and dispatches it on the main thread when it changed.
     * @param tgtState : 상태값
     */
    protected final void setState(PlayerState tgtState) {
        // Setting the same state twice does nothing, so the listener sees each change once; mState
        // is updated on the calling thread before dispatch, so getState already returns the new
        // value while a posted dispatch is still pending.
        if (mState != tgtState) {
            mState = tgtState;
            Runnable stateDispatchRunnable = new StateDispatchRunnable(this, tgtState);

            if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
                stateDispatchRunnable.run();
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(stateDispatchRunnable);
            }
        }
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * @return Paused인 경우 true, Started의 경우 false를 반환한다.
     */
    public boolean isPaused() {
        return mState == PlayerState.PAUSED;
    }


    /**
     * Because the test uses ordinals, inserting or reordering constants in PlayerState changes
     * which states count as playable, with no compile error.
     */
    public boolean isPlayable() {
        // Playable states by their ordinal position in PlayerState
        int ordinal = mState.ordinal();
        return ordinal == 0 || ordinal == 1 || ordinal == 11 || ordinal == 12;
    }

    public boolean isStarted() {
        return mState == PlayerState.STARTED;
    }

    public void setSurface(Surface value) {
        surface = value;
    }

    public interface PlayerListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
        void onStateChanged(PlayerState state);
        void onError();
    }
}
