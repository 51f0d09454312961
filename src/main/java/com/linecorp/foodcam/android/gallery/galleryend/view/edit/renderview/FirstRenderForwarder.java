/*
 * Relays the render view's first-render event to the fragment's RenderCallback, looked up at call
 * time so a callback set after construction is used; with none set, the event is dropped.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import com.linecorp.foodcam.android.renderer.BaseRenderView;

class FirstRenderForwarder implements BaseRenderView.FirstRenderListener {

    final EditRenderFragment fragment;

    FirstRenderForwarder(EditRenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstRender() {
        if (fragment.renderCallback != null) {
            fragment.renderCallback.onFirstFrameRendered();
        }
    }
}
