package unnamed;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.io.File;

/**
 * Deletes one file off the main thread (a removed recipe's thumbnail).
 */
class DeleteFileTask implements AsyncCommand {
    final String path;

    DeleteFileTask(String path) {
        this.path = path;
    }

    @Override
    public boolean call() throws Exception {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    @Override
    public void onComplete(boolean success, Exception e) {
    }
}
