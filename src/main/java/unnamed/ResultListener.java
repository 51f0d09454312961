package unnamed;

import android.support.annotation.NonNull;

/**
 * 결과 리스너.
 *
 */
public interface ResultListener {

    /**
     * 성공시.
     *
     * @param source
     *            리스너 대상
     */
    void onSuccess(@NonNull LifecycleListener source);

    /**
     * 실패시.
     *
     * @param source
     *            리스너 대상
     */
    void onFailure(@NonNull LifecycleListener source);
}
