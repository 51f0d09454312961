package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;

/** Rewinds data (a stream) so another decoder can read it from the start. */
public interface DataRewinder<T> {
    interface Factory<T> {
        @NonNull
        DataRewinder<T> build(@NonNull T data);

        @NonNull
        Class<T> getDataClass();
    }

    @NonNull
    T rewindAndGet() throws IOException;

    void cleanup();
}
