package unnamed;

/**
 * A queue an operator can fuse with: requestFusion negotiates the mode (1 sync, 2 async, 4 the
 * boundary flag; 0 = no fusion).
 */
public interface QueueFuseable<T> extends SimpleQueue<T> {
    int NONE = 0;
    int SYNC = 1;
    int ASYNC = 2;
    int ANY = 3;
    int BOUNDARY = 4;

    int requestFusion(int mode);
}
