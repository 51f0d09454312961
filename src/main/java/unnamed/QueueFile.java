/*
 * Keeps every record in memory as a list of byte arrays. The constructor loads the file once, each
 * add, remove or clear rewrites it in full, and reads never touch the disk. All public methods but
 * close are synchronized on the queue, so each change and the save that persists it run under one
 * lock.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of byte records kept in a file: each record is its length (4 bytes) and its bytes.
 * Records are added at the end and removed from the front; the file is rewritten on every change,
 * so the queue survives a restart.
 */
public class QueueFile implements Closeable {
    public static final int HEADER_LENGTH = 4;

    /** Told each element: a stream over its bytes and its length. */
    public interface ElementReader {
        void read(InputStream in, int length) throws IOException;
    }

    private final File file;
    private final List<byte[]> elements = new ArrayList<>();

    public QueueFile(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                while (true) {
                    int length;
                    try {
                        // EOF here, even partway through the 4-byte length, ends loading; EOF
                        // inside a record's bytes instead throws out of the constructor.
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] data = new byte[length];
                    in.readFully(data);
                    elements.add(data);
                }
            } finally {
                in.close();
            }
        }
    }

    private void save() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Records go to a sibling .tmp file, which is synced to disk and only then renamed onto
        // the real file, so the real file is only replaced by a complete copy.
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream fos = new FileOutputStream(tmp);
        DataOutputStream out = new DataOutputStream(fos);
        try {
            for (byte[] data : elements) {
                out.writeInt(data.length);
                out.write(data);
            }
            out.flush();
            fos.getFD().sync();
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("rename failed: " + tmp);
        }
    }

    public synchronized void add(byte[] data) throws IOException {
        // Cloned so later changes to the caller's array can't alter the queue; if save throws, the
        // record stays in memory though the file is unchanged.
        elements.add(data.clone());
        save();
    }

    public synchronized byte[] peek() {
        // Returns a copy, so the caller can't change the stored head; null when empty.
        return elements.isEmpty() ? null : elements.get(0).clone();
    }

    public synchronized void remove() throws IOException {
        if (elements.isEmpty()) {
            throw new java.util.NoSuchElementException();
        }
        elements.remove(0);
        save();
    }

    public synchronized int size() {
        return elements.size();
    }

    public synchronized boolean isEmpty() {
        return elements.isEmpty();
    }

    /** Bytes the queue takes in its file. */
    public synchronized long fileLength() {
        long total = 0;
        for (byte[] data : elements) {
            // Counted from memory: records of 3 and 5 bytes give (4+3)+(4+5) = 16.
            total += HEADER_LENGTH + data.length;
        }
        return total;
    }

    public synchronized void forEach(ElementReader reader) throws IOException {
        // Iterating a copy keeps a reader that calls add or remove on this queue (the lock is
        // reentrant) from breaking the loop.
        for (byte[] data : new ArrayList<>(elements)) {
            reader.read(new ByteArrayInputStream(data), data.length);
        }
    }

    public synchronized void clear() throws IOException {
        elements.clear();
        save();
    }

    /**
     * Nothing to release: the file is opened and closed within each load and save.
     */
    @Override
    public void close() {
    }
}
