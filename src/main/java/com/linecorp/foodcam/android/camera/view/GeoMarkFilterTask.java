/*
 * Runnable that replaces the render view's geo-mark filter. It destroys any previous filter, turns
 * capture mode on, then builds a new FilterOasisGeoMarkFilter with the given device orientation,
 * initializes it and loads the bitmap.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGeoMarkFilter;

class GeoMarkFilterTask implements Runnable {
    final CameraRenderView parent;
    final int orientation;
    final Bitmap bitmap;

    GeoMarkFilterTask(CameraRenderView p, int orientation, Bitmap bitmap) {
        this.parent = p;
        this.orientation = orientation;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        if(parent.geoMarkFilter != null) {
            parent.geoMarkFilter.destroy();
        }

        parent.captureMode = true;
        parent.geoMarkFilter = new FilterOasisGeoMarkFilter();
        parent.geoMarkFilter.deviceOrientation = orientation;
        parent.geoMarkFilter.init();
        parent.geoMarkFilter.loadBitmap(bitmap);

        // Until the camera input size is known, the group frame buffer dimensions are not used, so
        // the new filter gets no output size here.
        if(!parent.cameraInputSizeUpdated) {
            return;
        }

        parent.geoMarkFilter.onOutputSizeChanged(parent.groupFrameBuffer.getFrameBufferWidth(), parent.groupFrameBuffer.getFrameBufferHeight());
    }
}
