/*
 * Builds AceClient requests for named events. Every request shares one ClientInfo built from the
 * API key and one fixed pool of two threads.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Factory for queueing up requests on a shared thread pool.
 */
public class ThreadedRequestFactory {

    private ExecutorService executor;
    private Context context;
    private ClientInfo networkManager;

    public ThreadedRequestFactory(Context context, String apiKey) {
        this.context = context;
        this.networkManager = new ClientInfo(apiKey, context);
        ThreadPoolExecutor.DiscardOldestPolicy handler = new ThreadPoolExecutor.DiscardOldestPolicy();

        // At most four tasks wait here. When both threads are busy and four tasks are queued,
        // DiscardOldestPolicy drops the longest-waiting task to admit the new one.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(4);
        this.executor = new ThreadPoolExecutor(2, 2, 0L, 
                TimeUnit.SECONDS, workQueue, handler);
    }

    public AceClient createRequest(String eventName) {
        return new AceClient(this.context, eventName, this.networkManager, this.executor, true);
    }

}
