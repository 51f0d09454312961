/*
 * Loads the current gallery item's image as a bitmap no larger than size × size on a background
 * command and stores it in the presenter's model as the original bitmap. call() first decides
 * whether the edit view skips sharpening, then decodes through Glide with caching turned off,
 * scales the bitmap, fills its background through a Canvas and saves the result. onComplete then
 * hides progress and switches to filter mode; on failure it also clears the stored bitmap and
 * shows an alert.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

class BitmapLoader
  implements AsyncCommand
{
  final GalleryEditPresenter presenter;

  final int size;

  BitmapLoader(GalleryEditPresenter paramGalleryEditPresenter, int paramInt)
  {
    this.presenter = paramGalleryEditPresenter;
    this.size = paramInt;
  }

  @Override
  public boolean call()
    throws Exception, Error
  {
    MediaItem localMediaItem = this.presenter.model.getCurrentGalleryItem();
    String str = localMediaItem.filePath;
    if (!this.presenter.model.runFromSendAction) {
      // Sharpening is skipped only when the photo's EXIF UserComment is non-empty, because `^
      // true` negates isEmpty. A failure to read EXIF from the path fails the whole command.
      this.presenter.editView.setSkipSharpen(StringUtils.isEmpty(new ExifInterface(str).getAttribute("UserComment")) ^ true);
    } else {
      // Items opened from a send action always keep sharpening, and their EXIF is not read.
      this.presenter.editView.setSkipSharpen(false);
    }
    // get() blocks until decoding ends, so call() must run off the main thread. Both caches are
    // bypassed, so each load decodes again. CENTER_INSIDE keeps the whole image inside size ×
    // size.
    Bitmap localBitmap2 = (Bitmap)this.presenter.model.glide.asBitmap().load(localMediaItem.uri).apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(CacheStrategy.NONE).override(this.size, this.size).downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_INSIDE)).submit(this.size, this.size).get();
    Bitmap localBitmap1 = this.presenter.scaleBitmap(localBitmap2, this.size, true);
    BitmapUtils.fillBackground(new Canvas(localBitmap1));
    this.presenter.model.setOriginalBitmap(localBitmap1);
    return true;
  }

  @Override
  public void onComplete(boolean paramBoolean, Exception paramException)
  {
    // Any exception from call() lands here: the stored bitmap is cleared and the UI gets the same
    // progress and filter-mode updates as on success. Then an alert reports the failure, and its
    // OK button is handled by OnDialogClickListener.
    if (paramException != null)
    {
      RecipeEditPresenter.LOG.error(paramException);
      this.presenter.model.setOriginalBitmap(null);
      this.presenter.callback.hideProgress();
      this.presenter.callback.setEditMode(GalleryViewModel.EditType.FILTER_MODE, false);
      CustomAlertDialog.Builder localBuilder = new CustomAlertDialog.Builder(this.presenter.owner);
      localBuilder.setMessage(R.string.fail_to_load_photos);
      Strings.showAlert(localBuilder, R.string.common_ok, new OnDialogClickListener(this), false);
      return;
    }
    this.presenter.callback.hideProgress();
    this.presenter.callback.setEditMode(GalleryViewModel.EditType.FILTER_MODE, false);
  }
}
