package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * 읽기 중 발생한 IOException 을 잡아 보관하는 재사용 가능한 InputStream 래퍼
 *
 */
public class RecyclableInputStream extends InputStream {

    /** 재사용 풀 */
    private static final Queue<RecyclableInputStream> POOL = Factories.createQueue(0);

    /** Object that is wrapped. */
    private InputStream wrapped;

    /** IOException이 발생한 경우 저장하기 위함. */
    private IOException exception;

    /** 외부에서는 obtain 으로 얻는다. */
    RecyclableInputStream() {

    }

    /**
     * 인스턴스 얻기.
     *
     * @param input
     *            입력
     * @return {@code RecyclableInputStream}
     */
    @NonNull
    public static RecyclableInputStream obtain(@NonNull InputStream input) {
        RecyclableInputStream result;
        // POOL is shared by all threads, so poll and offer hold its monitor.
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new RecyclableInputStream();
        }
        // A pooled instance already had its error cleared by release, so getException starts at
        // null.
        result.wrapped = input;
        return result;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    /**
     * {@link IOException}이 발생한 경우 예외 객체를, 그렇지 않으면 null를 반환한다.
     *
     * @return {@link IOException}
     */
    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        // Reads never throw. On IOException they return -1 like end of stream, so only
        // getException tells failure from end.
        int result = -1;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    /**
     * 내부 상태를 비우고 재사용할 수 있도록 풀에 반환한다.
     *
     */
    public void release() {
        // The wrapped stream is not closed here, so close must come before release. After release,
        // every delegating method throws NullPointerException until obtain sets a new stream.
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
    	
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        // On failure this returns 0 skipped bytes, and the error is kept in exception.
        long result = 0;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }
}
