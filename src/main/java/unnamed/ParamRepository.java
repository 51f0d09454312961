package unnamed;

/** Keeps the start time of the tracking session. */
public interface ParamRepository {
    void saveStartTime(long time);

    long loadStartTime();
}
