/*
 * call decodes a reduced copy of the item's image into the bitmap field, and onComplete reads that
 * field to either hide the zoom image or animate it from the full screen to the grid cell, leaving
 * the animation's end to a VisibilityAnimatorListener.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.widget.ImageView;

import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

/**
 * Back from the viewer to the grid: loads a small copy of the item that was shown and zooms it
 * from the full screen down to its cell. Without a cell rect the image is only dropped.
 */
class ZoomBackTask implements AsyncCommand {
    /**
     * Longest side, in pixels, that the decoded copy may keep; it drives the sample size chosen in
     * call.
     */
    private static final int MAX_SIDE = 720;

    final GalleryPhotoController controller;
    final MediaItem item;
    final Rect rect;
    final boolean valid;
    Bitmap bitmap;

    ZoomBackTask(GalleryPhotoController controller, MediaItem item, Rect rect, boolean valid) {
        this.controller = controller;
        this.item = item;
        this.rect = rect;
        this.valid = valid;
    }

    @Override
    public boolean call() throws Exception {
        // An invalid request, a missing item or path, or a video returns false without decoding
        // anything.
        if (!valid || item == null || item.filePath == null || item.isVideo()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.filePath, bounds);
        int sample = 1;
        // Doubles the sample size until the longest side fits MAX_SIDE: 4000x3000 gives 4000,
        // 2000, 1000 (all over 720), then 500 at sample 8.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(item.filePath, options);
        return bitmap != null;
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        // Any failure, a missing cell rect or a finishing activity hides the zoom image instead of
        // animating it.
        if (!success || bitmap == null || rect == null || controller.owner.isFinishing()) {
            GalleryPhotoController.hideZoomImage(controller);
            return;
        }
        ZoomAnimationHelper helper = new ZoomAnimationHelper();
        Size size = helper.measureSize(controller.owner, bitmap.getWidth(), bitmap.getHeight());
        controller.zoomImageView.setImageBitmap(bitmap);
        int w = controller.owner.getResources().getDisplayMetrics().widthPixels;
        int h = controller.owner.getResources().getDisplayMetrics().heightPixels;
        // The start fits the image inside the whole screen; the end below scales it to cover the
        // cell, as ZoomAnimationHelper.place computes for CENTER_CROP.
        helper.setStartRect(bitmap, new Rect(0, 0, w, h), ImageView.ScaleType.FIT_CENTER);
        Rect end = new Rect(rect);
        end.offset(0, -DensityUtil.dpToPx(PanelController.topOffset));
        helper.setEndRect(bitmap, end, ImageView.ScaleType.CENTER_CROP);
        // No delay, 200 ms, and the default interpolator is kept.
        AnimatorSet set = helper.createAnimator(controller.owner, controller.zoomImageView, size, 0, 200, true);
        set.addListener(new VisibilityAnimatorListener(this));
        set.start();
    }
}
