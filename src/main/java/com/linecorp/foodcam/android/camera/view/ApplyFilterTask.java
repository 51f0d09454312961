/*
 * Runnable that loads a captured bitmap into the render view's image input and renders it through
 * the filter pipeline, handing the result to a PixelConsumer. The orientation matrix comes from
 * matrixSource when one is given, otherwise the identity matrix is used. Any thrown Exception or
 * Error is logged and reported to the callback as a pair of null bitmaps.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.linecorp.foodcam.android.camera.utils.OrientationMatrix;

import unnamed.PixelConsumer;

class ApplyFilterTask implements Runnable {

    final CameraRenderView renderView;
    final OrientationMatrix matrixSource;
    final Bitmap bitmap;
    final PixelConsumer callback;
    final boolean frontFacing;

    ApplyFilterTask(CameraRenderView renderView,
                    OrientationMatrix matrixSource,
                    Bitmap bitmap,
                    PixelConsumer callback,
                    boolean frontFacing) {
        this.renderView = renderView;
        this.matrixSource = matrixSource;
        this.bitmap = bitmap;
        this.callback = callback;
        this.frontFacing = frontFacing;
    }

    @Override
    public void run() {
        CameraRenderView.getFilterLogger().error("CameraController : applyFilter ");

        try {
            Matrix matrix = new Matrix();
            if (matrixSource != null) {
                // The matrix is built from the render view's frontCamera field, while
                // renderCapture gets this task's frontFacing flag; the two values come from
                // different sources.
                matrix = matrixSource.createMatrix(renderView.frontCamera);
            }
            renderView.imageInput.setBitmap(bitmap, matrix);
            renderView.renderCapture(callback, bitmap, matrixSource, frontFacing);
        } catch (Exception e) {
            // Both catch branches end in consumeBitmaps(null, null), so callers must treat a null
            // pair as a failed capture, including out-of-memory Errors.
            CameraRenderView.getOomLogger().error("OOM", e);
            callback.consumeBitmaps(null, null);
        } catch (Error e) {
            CameraRenderView.getErrorLogger().error("OOM", e);
            callback.consumeBitmaps(null, null);
        }
    }
}
