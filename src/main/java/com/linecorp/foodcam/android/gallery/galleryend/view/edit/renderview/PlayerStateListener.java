/*
 * Loops playback: when the player reports END, the fragment's player replays; other states, errors
 * and size changes are ignored.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import unnamed.BasePlayer;
import unnamed.PlayerState;

class PlayerStateListener implements BasePlayer.PlayerListener {

    final EditRenderFragment fragment;

    PlayerStateListener(EditRenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        // Only END passes this test, since END already differs from STARTED and OPENED.
        if (state != PlayerState.STARTED && state != PlayerState.OPENED && state == PlayerState.END) {
            fragment.mediaPlayer.replay();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onVideoSizeChanged(int i, int i1, int i2, float v) {

    }
}
