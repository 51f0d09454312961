package unnamed;

import android.location.Location;

/**
 * A dialog that previews a recorded video with its player and offers to keep it: the owner holds
 * the video's model (path, location), the confirm callback and the listener told once the video
 * is saved.
 */
public class DialogHolder {

    /** The confirm button's action. */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /** Told on the main thread once the video is in the media store. */
    public interface SaveListener {
        void onSaved();
    }

    /** The recorded video shown in the dialog. */
    public static class VideoModel {
        public Location location;
        private String path;

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /** What the dialog works for. */
    public static class Owner {
        public final VideoModel model = new VideoModel();
        public ConfirmCallback callback;
        public SaveListener listener;
    }

    public final Owner owner;
    public final VideoPlayer videoPlayer;

    public DialogHolder(Owner owner, VideoPlayer videoPlayer) {
        this.owner = owner;
        this.videoPlayer = videoPlayer;
    }
}
