package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Starts one image load into a target, telling a listener how it ended. */
public abstract class RequestBuilder<TranscodeType> {
    @NonNull
    public abstract <Y extends Target3<TranscodeType>> Y into(@NonNull Y target,
            @Nullable ImageLoadListener<TranscodeType> listener);
}
