package unnamed;

class ListenerNotifier implements Runnable {
    final FilterListController2 controller;

    ListenerNotifier(FilterListController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Calls onPause on every registered listener, in the collection's iteration order.
        for (final EmptyGalleryListener listener : controller.listeners) {
            listener.onPause();
        }
    }
}
