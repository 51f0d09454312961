package unnamed;

/**
 * Tells every listener of the controller that a capture has finished (run on the UI thread).
 */
class CaptureFinishedNotifier implements Runnable {
    final FilterListController controller;

    CaptureFinishedNotifier(FilterListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        for (FilterListener listener : controller.listeners) {
            listener.onCaptureFinished();
        }
    }
}
