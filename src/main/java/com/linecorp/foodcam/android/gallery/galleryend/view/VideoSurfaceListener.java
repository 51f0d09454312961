/*
 * Connects a page's video output to its TextureView. A Surface wrapping the texture is stored on
 * the holder when the texture becomes available, and it is released along with the holder when the
 * texture is destroyed.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final PhotoEndItemHolder holder;

    VideoSurfaceListener(PhotoEndItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.holder.surface = new Surface(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The null check skips the release when no surface was created, and clearing the field
        // prevents a second release.
        if (this.holder.surface != null) {
            this.holder.surface.release();
            this.holder.surface = null;
        }
        this.holder.release();
        // Returning true tells TextureView to release the SurfaceTexture itself. Here only
        // the wrapping Surface and the holder are released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
