/*
 * Recording states; VideoModel parcels them by ordinal, so their order matters.
 */
package com.linecorp.foodcam.android.camera.record.model;

public enum RecordState {
    IDLE,
    START,
    PREPARE,
    READY,
    RECODING,
    PAUSE_REQUEST,
    PAUSED,
    CANCEL,
    AUTO_SAVE,
    SAVE,
    FINISH
}
