/*
 * Seek bar listener that routes each callback into PopupSeekBar. A progress change goes first to
 * the bar's own progressListener. It then goes, like the other two events, to PopupSeekBar's
 * static handlers together with the wrapped delegate listener.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.widget.SeekBar;

class PopupSeekBarChangeForwarder implements SeekBar.OnSeekBarChangeListener {
    final PopupSeekBar popupSeekBar;
    final SeekBar.OnSeekBarChangeListener delegate;

    PopupSeekBarChangeForwarder(PopupSeekBar popupSeekBar, SeekBar.OnSeekBarChangeListener delegate) {
        this.popupSeekBar = popupSeekBar;
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The bar's own listener sees the change before the delegate path runs.
        popupSeekBar.progressListener.onProgressChanged(seekBar, i, b);
        PopupSeekBar.handleProgressChanged(popupSeekBar, delegate, seekBar, i, b);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        PopupSeekBar.handleStartTracking(popupSeekBar, delegate, seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PopupSeekBar.handleStopTracking(popupSeekBar, delegate, seekBar);
    }
}
