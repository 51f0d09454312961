package com.linecorp.foodcam.android.camera.view;

/**
 * Marks a view of the camera screen that the view controller drives.
 */
interface ViewListener {
}
