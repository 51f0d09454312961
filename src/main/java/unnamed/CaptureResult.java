package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The answer to another app's capture request (IMAGE_CAPTURE / VIDEO_CAPTURE, launch mode
 * OTHER_APP_FOR_CAPTURE): the saved photo or video is copied to the caller's EXTRA_OUTPUT Uri when
 * one was given, else the result carries the media store Uri (and, for a photo, a small bitmap in
 * the "data" extra); the screen then returns RESULT_OK and closes. STILL_IMAGE_CAMERA and
 * VIDEO_CAMERA only start the camera: they expect no result.
 */
final class CaptureResult {
    /** Longest side of the bitmap returned in "data" when the caller gave no EXTRA_OUTPUT. */
    static final int INLINE_SIZE = 320;

    private CaptureResult() {
    }

    /** Whether the caller asked for this kind of media (a photo taken in VIDEO_CAPTURE is only saved). */
    static boolean requested(CameraModel model, CameraModel.MediaType kind) {
        return model.launchMode == CameraModel.LaunchMode.OTHER_APP_FOR_CAPTURE && model.mediaType == kind;
    }

    /**
     * Disk thread: writes the saved file to the caller's EXTRA_OUTPUT and builds the result intent.
     * picture is the taken photo (null for a video).
     */
    static Intent prepare(Activity owner, String path, Uri saved, Bitmap picture) throws IOException {
        Uri output = owner.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (output != null) {
            try (InputStream in = new FileInputStream(path);
                 OutputStream out = owner.getContentResolver().openOutputStream(output)) {
                if (out == null) {
                    throw new IOException("no stream for " + output);
                }
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            data.setData(output);
            return data;
        }
        data.setData(saved != null ? saved : Uri.fromFile(new java.io.File(path)));
        if (picture != null) {
            float scale = Math.min(1f, (float) INLINE_SIZE / Math.max(picture.getWidth(), picture.getHeight()));
            data.putExtra("data", Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                    Math.max(1, Math.round(picture.getHeight() * scale)), true));
        }
        return data;
    }

    /** Main thread: the caller gets the result and the camera screen closes. */
    static void deliver(Activity owner, Intent data) {
        if (data == null || ActivityChecks.isFinishing(owner)) {
            return;
        }
        owner.setResult(Activity.RESULT_OK, data);
        owner.finish();
    }
}
