package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

/**
 * Callbacks from an edit control: slider progress with whether the finger is down, plus panel
 * visibility and interactivity toggles.
 */
public interface EditControlsCallback {
    void onProgressChanged(int progress, boolean isTouching);
    void setPanelVisible(boolean visible);
    void setInteractive(boolean interactive);

    /** Editing ended (saved is true after a successful save). */
    default void onEditFinished(boolean saved) {
    }
}
