package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * A file-backed queue of objects: each object is turned into bytes by the codec and kept in a
 * QueueFile. Adding beyond the maximum file size drops the oldest records first.
 */
public class Codecs<T> {
    /** Turns queue objects into bytes and back. */
    public interface Codec {
        void serialize(Object obj, ByteArrayOutputStream os) throws IOException;

        Object deserialize(byte[] input) throws IOException;
    }

    private final QueueFile queueFile;
    private final Codec codec;
    private final boolean debug;
    private final File file;
    private int maxFileSize = 1024 * 1024;

    public Codecs(File file, Codec codec, boolean debug) throws IOException {
        this.file = file;
        this.queueFile = new QueueFile(file);
        this.codec = codec;
        this.debug = debug;
    }

    /** Failures of the file or the codec come out as ContentException. */
    public synchronized void add(T entry) throws ContentException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            codec.serialize(entry, bytes);
            byte[] data = bytes.toByteArray();
            while (!queueFile.isEmpty() && queueFile.fileLength() + QueueFile.HEADER_LENGTH + data.length > maxFileSize) {
                queueFile.remove();
            }
            queueFile.add(data);
        } catch (IOException e) {
            throw new ContentException("queue add failed: " + e);
        }
    }

    /** The oldest entry, or null when the queue is empty or the entry can't be decoded. */
    @SuppressWarnings("unchecked")
    public synchronized T peek() throws ContentException {
        try {
            byte[] data = queueFile.peek();
            return data == null ? null : (T) codec.deserialize(data);
        } catch (IOException e) {
            throw new ContentException("queue peek failed: " + e);
        }
    }

    public synchronized void remove() throws ContentException {
        try {
            queueFile.remove();
        } catch (IOException e) {
            throw new ContentException("queue remove failed: " + e);
        }
    }

    public synchronized int size() {
        return queueFile.size();
    }

    public synchronized long getFileSize() {
        return queueFile.fileLength();
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /** A short description of the queue file. */
    public synchronized String getHeader() {
        return "QueueFile{file=" + file + ", elements=" + queueFile.size() + ", length=" + queueFile.fileLength() + "}";
    }
}
