/*
 * Turns a byte-array model into load data. buildLoadData pairs an ObjectKey over the array with a
 * fetcher, and the fetcher passes the array through a ByteArrayConverter to build the requested
 * data type. Two factories supply converters, one producing a ByteBuffer and one an InputStream,
 * so the same loader serves both outputs. Loading happens synchronously inside loadData, and there
 * is nothing to cancel or clean up.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader {
    private final ByteArrayConverter<Data> converter;

    public ByteArrayLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
        // The cast requires a byte[] model; because handles accepts every model, any other type
        // throws ClassCastException here.
        byte[] bytes = (byte[]) model;
        return new LoadData<>(new ObjectKey(bytes), new ByteArrayFetcher<>(bytes, converter));
    }

    @Override
    public boolean handles(@NonNull Object model) {
        return true;
    }

    /**
     * Strategy that fixes the output type: getDataClass reports it and convert builds it from the
     * array.
     */
    public interface ByteArrayConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] model);
    }

    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        public ByteArrayBufferFactory() {
        }

        @Override
        @NonNull
        public ModelLoader<byte[], ByteBuffer> build(@NonNull ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap does not copy, so the buffer reads the model's own array and
                    // later changes to that array show through.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void release() {
        }
    }

    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        public ByteArrayStreamFactory() {
        }

        @Override
        @NonNull
        public ModelLoader<byte[], InputStream> build(@NonNull ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads straight from the model array without copying it.
                    return new ByteArrayInputStream(model);
                }
            });
        }

        @Override
        public void release() {
        }
    }

    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final byte[] model;
        private final ByteArrayConverter<Data> converter;

        ByteArrayFetcher(byte[] model, ByteArrayConverter<Data> converter) {
            this.model = model;
            this.converter = converter;
        }

        @Override
        @NonNull
        public Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void loadData(@NonNull DataKey priority, @NonNull DataCallback<? super Data> callback) {
            // Converts and delivers on the calling thread before returning; if convert throws, the
            // exception propagates to the caller instead of reaching the callback.
            callback.onDataReady(this.converter.convert(this.model));
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
