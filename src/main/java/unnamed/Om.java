package unnamed;

import java.io.Serializable;

/**
 * A log record as the queues hold it: the send queue (NeloLogQueue) and the file queue of
 * NeloFileHandler keep records by this type and sort them by the name of the log instance that
 * made them. NeloLog is the record the transport builds.
 */
public abstract class Om implements Serializable {

    /** Tag of the log instance the record belongs to. */
    public abstract String getLogName();
}
