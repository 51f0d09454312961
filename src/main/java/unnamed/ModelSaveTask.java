/*
 * Saves a finished video: reads its duration from the holder's player, registers the file with the
 * media store along with the model's location, stores the path on the model, then posts onSaved to
 * the main thread.
 */
package unnamed;

import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

class ModelSaveTask implements Runnable {

    final DialogHolder holder;
    final String path;


    ModelSaveTask(DialogHolder owner, String path) {
        this.holder = owner;
        this.path = path;
    }

    @Override
    public void run() {
        long duration = holder.videoPlayer.getPlayer().getDuration();
        MediaStoreHelper.insertVideo(path, 0, holder.owner.model.location, duration);
        holder.owner.model.setPath(path);
        MainThreadHelper.post(() -> holder.owner.listener.onSaved());
    }

}
