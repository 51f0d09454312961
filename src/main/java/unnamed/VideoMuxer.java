/*
 * Lazily created singleton that runs one muxing task at a time on the shared default executor.
 * Each start cancels the previous task, and each new task is given the listener held at that
 * moment.
 */
package unnamed;

import com.linecorp.foodcam.android.camera.record.model.VideoModel;
import com.linecorp.foodcam.android.utils.concurrent.CancelableTask;
import com.linecorp.foodcam.android.utils.concurrent.ThreadPools;

public class VideoMuxer {
    private static VideoMuxer INSTANCE;

    static {
        new Logger("LCVideo (Muxer)");
    }

    /**
     * The NULL task and NULL listener let cancel and start run before any real task or listener
     * exists.
     */
    private CancelableTask currentTask = CancelableTask.NULL;
    private MuxerTask.Listener listener = MuxerTask.Listener.NULL;


    private VideoMuxer() {
    }

    public static VideoMuxer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VideoMuxer();
        }
        return INSTANCE;
    }


    public void scheduleLater(final long timeToMuxInUs) {
        ThreadPools.defaultExecutor.execute(new ScheduleMuxRunnable(this, timeToMuxInUs));
    }


    public void start(VideoModel videoModel) {
        currentTask.cancel();
        // Listeners set after this call do not reach the task being started.
        currentTask = new MuxerTask(videoModel, listener);
        ThreadPools.defaultExecutor.execute(currentTask);
    }

    public void cancel() {
        currentTask.cancel();
    }


    public void setListener(MuxerTask.Listener listener) {
        // A null listener is replaced by the no-op NULL listener.
        if (null == listener) {
            this.listener = MuxerTask.Listener.NULL;
        } else {
            this.listener = listener;
        }
    }

}
