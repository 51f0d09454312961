/*
 * Tries the decoders in list order on the same data; the first one that accepts it and yields a
 * resource wins, and that resource is passed through the transcoder. Decoder failures are gathered
 * instead of thrown, so one failing decoder does not stop the later ones.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Decodes data into a resource with the first decoder that can, then transcodes it. */
public class DecodePath<DataType, ResourceType, Transcode> {
    private final Class<DataType> dataClass;
    private final List<? extends ByteBufferCodec<DataType, ResourceType>> decoders;
    private final ResourceTranscoder<ResourceType, Transcode> transcoder;
    @Nullable
    private final Pools.Pool<List<Throwable>> listPool;

    public DecodePath(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<? extends ByteBufferCodec<DataType, ResourceType>> decoders,
            ResourceTranscoder<ResourceType, Transcode> transcoder, @Nullable Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }

    @Nullable
    public Resource<Transcode> decode(@NonNull DataType data, int width, int height, @NonNull Options options)
            throws LoadException {
        List<Throwable> exceptions = new ArrayList<>();
        for (ByteBufferCodec<DataType, ResourceType> decoder : decoders) {
            try {
                // A decoder that declines the data is skipped without recording anything.
                if (decoder.handles(data, options)) {
                    Resource<ResourceType> decoded = decoder.decode(data, width, height, options);
                    // A null result means this decoder could not decode after all, so the loop
                    // moves on to the next one.
                    if (decoded != null) {
                        return transcoder.transcode(decoded, options);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Only IOException and RuntimeException are collected here; errors and other
                // throwables propagate at once.
                exceptions.add(e);
            }
        }
        // Reached when no decoder produced a resource, even with an empty decoder list; the list
        // of causes holds one entry per decoder that threw and may be empty.
        throw new LoadException("Failed to decode " + dataClass, exceptions);
    }
}
