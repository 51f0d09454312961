/*
 * Sensor listener that keeps the presenter's ground-parallel flag in step with device motion. A
 * sensor change clears the flag, and an idle signal sets it unless an animation is running. The UI
 * controller is told only when the flag actually flips, not on every event.
 */
package unnamed;

class GroundParallelListener implements OrientationSensor.OrientationListener {
    final CameraPresenter this$0;

    GroundParallelListener(CameraPresenter presenter) {
        this.this$0 = presenter;
    }

    /**
     * Any reading clears the flag if it is currently set, whatever the values hold.
     */
    public void onSensorChanged2(float[] values) {
        float firstValue = values[0];
        float absFirstValue = Math.abs(firstValue);
        if(this.this$0.model.isDeviceGroundParallel()) {
            this.this$0.model.setDeviceGroundParallel(false);
            this.this$0.uiController.onGroundParallelChanged();
        }

    }

    public void onIdle() {
        // While an animation runs, idle is ignored and the flag stays false.
        if(!AnimationState.isAnimating()) {
            if(!this.this$0.model.isDeviceGroundParallel()) {
                this.this$0.model.setDeviceGroundParallel(true);
                this.this$0.uiController.onGroundParallelChanged();
            }

        }
    }
}
