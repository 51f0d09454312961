/*
 * Saves a bitmap as a JPEG at quality 95 to an output path chosen when the task is constructed.
 * call() creates the recipe directory before saving, and its boolean result decides which callback
 * method runs. On success, the optional callback receives the bitmap, a file Uri and the path;
 * otherwise it receives the exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.io.File;

final class SaveBitmapTask implements AsyncCommand {

    final Bitmap bitmap;
    final    RecipeImageUtils.SaveCallback        callback;
    String path;

    SaveBitmapTask(Bitmap bitmap, RecipeImageUtils.SaveCallback callback) {
        super();
        this.bitmap = bitmap;
        this.callback = callback;
        // The path is fixed at construction, so the Uri reported in onComplete matches the file
        // that was written.
        this.path = RecipeImageUtils.createOutputPath();
    }

    @Override
    public boolean call() throws Exception {
        (new File(RecipeImageUtils.recipeDir)).mkdirs();
        return BitmapUtils.saveJpeg(this.bitmap, Bitmap.CompressFormat.JPEG, 95, this.path);
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        if (success) {
            if (this.callback != null) {
                this.callback.onSuccess(this.bitmap, Uri.fromFile(new File(this.path)), this.path);
            }
        } else if (this.callback != null) {
            this.callback.onError(e);
        }

    }
}
