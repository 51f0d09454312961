/*
 * Static Android bitmap helpers that save JPEGs, read image sizes, decode files scaled to a pixel
 * budget with EXIF rotation, convert files to PNG bytes, rasterize drawables and paint a white
 * background. The decoding methods read a file twice: a bounds-only pass finds the dimensions,
 * then a second pass decodes the pixels. That is why decodeScaledBitmap takes a path rather than a
 * stream. The methods share no state apart from the logger, and failures to save or decode come
 * back as false or null instead of exceptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.linecorp.android.common.jpegturbo.JpegTurbo;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    protected static final Logger LOG = TraceCategories.INFRA;

    /**
     * Compresses through JpegTurbo at the given quality to the file's absolute path. On any
     * exception the partly written file is deleted, the error is logged and false is returned.
     */
    public static boolean saveJpeg(Bitmap bm, Bitmap.CompressFormat format, int quality, String fileName) {
        File file = new File(fileName);

        try {
            JpegTurbo.compressSafely(bm, quality, file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            FileUtils.deleteFile(fileName);
            LOG.error(e);
            return false;
        }
    }

    /**
     * A bounds-only decode allocates no pixels and returns {width, height}. The stream is read but
     * neither closed nor reset, so the caller still owns it.
     */
    public static int[] getImageSize(InputStream in) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return new int[]{imageWidth, imageHeight};
    }

    public static Bitmap decodeScaledBitmap(String absolutePath, int maxByteSize) {
        try {
            InputStream in = new FileInputStream(absolutePath);
            Bitmap bm2;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            in.close();

            // 원하는 해상도 만큼 나누려면 2의 몇제곱수인지를 구해주어야 한다.
            int sampleSize = 0;
            // maxByteSize is compared with width×height, a pixel count, and sampleSize counts
            // halvings until the count fits. Example: 4000×3000 = 12,000,000 against 2,000,000
            // gives 12M, 6M, 3M, then 1.5M, so sampleSize is 3.
            while (Math.pow(0.5, sampleSize) * (options.outWidth * options.outHeight) > maxByteSize) {
                sampleSize++;
            }

            // Only EXIF orientations 3, 6 and 8 add a rotation; any other value, including the
            // mirrored ones, leaves the matrix as identity.
            int orientation = (new ExifInterface(absolutePath)).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                                                ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case 3:// 180
                    matrix.postRotate(180.0f);
                    break;
                case 6:// 90
                    matrix.postRotate(90.0f);
                    break;
                case 8:// 270
                    matrix.postRotate(270.0f);
                    break;
            }

            in = new FileInputStream(absolutePath);
            // With sampleSize 0 or 1 the image is decoded at full size without rescaling. For
            // example, 3,000,000 pixels against a 2,000,000 budget gives sampleSize 1 and takes
            // the else branch.
            if (sampleSize > 1) {
                // 비율이 정해졌으면 해당 비율로 BitmapFactory.Options 의 값을 설정한다.
                options = new BitmapFactory.Options();
                // Continuing the example, sampleSize 3 gives inSampleSize 4, which divides each
                // side by 4: the result is 1000×750.
                options.inSampleSize = (int) Math.pow(2, sampleSize - 1);

                bm2 = BitmapFactory.decodeStream(in, null, options);

                if (bm2 != null) {
                    double orgRatio = bm2.getWidth() / (double) bm2.getHeight();
                    // Solves width×height = maxByteSize at the decoded aspect ratio. For 1000×750
                    // the ratio is 1.333, the height is sqrt(1,500,000) ≈ 1224.7 and the width ≈
                    // 1633.
                    double finalHeight = Math.sqrt((double) maxByteSize / orgRatio);
                    double finalWidth = finalHeight / (double) bm2.getHeight() * (double) bm2.getWidth();

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm2, (int) finalWidth, (int) finalHeight, true);
                    // The intermediate decode is recycled as soon as the scaled copy exists, so
                    // two full bitmaps are not held at once.
                    bm2.recycle();
                    bm2 = scaledBitmap;
                    System.gc();
                }
            } else {
                bm2 = BitmapFactory.decodeStream(in);
            }
            in.close();

            if (bm2 == null) {
                return null;
            } else {
                // Applies the EXIF rotation while copying. Filtering is on, so rotated pixels are
                // smoothed.
                return Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);
            }
        } catch (Exception e) {
            // Any failure, including an I/O or EXIF read error, yields null.
            return null;
        }
    }

    /**
     * Scales the image to the given width while keeping its aspect ratio. Example: 1000×500 at
     * width 200 gives a ratio of 0.5 and a 200×100 PNG at quality 100.
     */
    public static byte[] toPngBytes(String absolutePath, int width) {
        byte[] result = null;
        Bitmap orgBitmap = BitmapFactory.decodeFile(absolutePath);

        Bitmap bitmap = null;
        if (orgBitmap != null) {
            float orgRatio = orgBitmap.getHeight() / (float) orgBitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(orgBitmap, width, (int) (width * orgRatio), true);
        }

        // A file that doesn't decode gives no bytes.
        if (bitmap == null) {
            return result;
        }
        // At the same size createScaledBitmap returns the original itself, which is still needed.
        if (bitmap != orgBitmap) {
            orgBitmap.recycle();
        }

        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        result = os.toByteArray();

        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The scaled bitmap is recycled here, so the caller gets only the bytes.
        bitmap.recycle();
        return result;
    }

    /**
     * A BitmapDrawable returns its own backing bitmap. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, and a drawable with no intrinsic size (-1) makes
     * createBitmap throw.
     */
    public static Bitmap getDrawableBitmap(int resId) {
        Drawable drawable = FoodApplication.getContext().getResources().getDrawable(resId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void fillBackground(Canvas canvas) {
        Paint whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setFilterBitmap(true);
        whitePaint.setAntiAlias(true);
        // DST_OVER draws the white behind existing pixels, so transparent areas turn white while
        // opaque content stays unchanged.
        whitePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        whitePaint.setColor(Color.WHITE);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), whitePaint);
    }
}
