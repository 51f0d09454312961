/*
 * SafeTask whose work step runs the pending work of the callback held by the fragment passed at
 * construction.
 */
package unnamed;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class GalleryEditTask extends SafeTask {
    final GalleryViewFragment fragment;

    GalleryEditTask(GalleryViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() throws Exception {
        this.fragment.callback.runPendingWork();
    }
}
