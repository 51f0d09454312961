/*
 * Helpers for recipe thumbnail images kept in an image_recipe folder under the app files
 * directory. Deleting a file and saving a bitmap run through SafeAsyncTaskEx around DeleteFileTask
 * and SaveBitmapTask. SaveCallback declares a success method with the bitmap, Uri and path, and an
 * error method. cropAndScale reduces a bitmap to a square region and scales it to a 50 by 60 dp
 * thumbnail. createOutputPath names a new timestamped JPEG after ensuring the folder exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.io.File;

public  class RecipeImageUtils {

    /**
     * Fraction of the shorter side kept as the square when both sides exceed the target.
     */
    private static final Double cropRatio=0.75;
    static String recipeDir;
    static {
        recipeDir= MediaStoreHelper.getAppFilesDir()+"/image_recipe/";
    }

    public static void deleteFileAsync(@NonNull String path){
        new SafeAsyncTaskEx(new DeleteFileTask(path)).execute();
    }

    public static void saveBitmapAsync(@NonNull Bitmap bitmap, @Nullable SaveCallback callback){
        new SafeAsyncTaskEx(new SaveBitmapTask(bitmap, callback)).execute();
    }

    static String getRecipeDir() {
        FileUtils.ensureDirectory(recipeDir);
        return recipeDir;
    }

    @Nullable

    public static Bitmap cropAndScale(@NonNull Bitmap source) {

        int targetWidth=DensityUtil.dpToPx(50);
        int targetHeight=DensityUtil.dpToPx(60);
        Bitmap cropped = source;
        // A bitmap within the target on both sides skips cropping and is only scaled, which may
        // enlarge it.
        if(cropped.getWidth() > targetWidth || cropped.getHeight()>targetHeight ){

            // Example: with a 100 px target width, an 80 by 300 source gives diff 220 and an 80 by
            // 80 square starting at y 110.
            if(cropped.getWidth() <=targetWidth){
                int diff=(cropped.getHeight()-cropped.getWidth());

                cropped= Bitmap.createBitmap(source, 0, diff/2 , cropped.getWidth(), cropped.getWidth());
            }else if(cropped.getHeight() <=targetHeight){
                int diff=(cropped.getWidth()-cropped.getHeight());
                cropped= Bitmap.createBitmap(source,  ( diff /2) , 0, cropped.getHeight(), cropped.getHeight());
            }else {
                // Example: a 1000 by 2000 source gives x and y of 125 and cropLen 750, so the
                // square's top-left corner is at (125, 625) and it is centered.
                if(cropped.getWidth()<cropped.getHeight()){
                    int x = (int)(source.getWidth() * (1 - cropRatio) / 2f);
                    int y = (int)(source.getWidth() * (1 - cropRatio) / 2f);
                    int cropLen=x+(int)(source.getWidth()*cropRatio)-y;//裁剪长度

                    cropped = Bitmap.createBitmap(source, x, source.getHeight()/2-cropLen/2, cropLen, cropLen);
                }else{
                    int x = (int)(source.getHeight() * (1 - cropRatio) / 2f);
                    int y = (int)(source.getHeight() * (1 - cropRatio) / 2f);
                    int cropLen=x+(int)(source.getHeight()*cropRatio)-y;//裁剪长度

                    // Here the square is centered horizontally, but its top sits y pixels below
                    // the upper edge. Example: a 2000 by 1000 source gives a 750 square at (625,
                    // 125).
                    cropped = Bitmap.createBitmap(source,  source.getWidth()/2-cropLen/2,y, cropLen, cropLen);
                }
            }
        }
        // The output is always the dp target size, so the square crop is stretched to a 5:6 shape.
        return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
    }

    static boolean deleteIfExists(File file) {
        // A missing file yields false rather than counting as deleted.
        return file.exists() ? FileUtils.deleteRecursively(file) : false;
    }

    public interface SaveCallback{
        public void onSuccess(Bitmap bitmap , Uri uri, String absolutePath);
        public void onError(Exception e);
    }

    /** A new file name for a recipe thumbnail in the recipe folder. */
    static String createOutputPath() {
        return getRecipeDir() + "recipe_" + System.currentTimeMillis() + ".jpg";
    }
}
