/*
 * Results are created only through success or failure, and each one throws a NullPointerException
 * with a message before building if its argument is null.
 */
package unnamed;

import javax.annotation.Nullable;

public final class Result<T> {
    /**
     * Private, so the two factory methods are the only way to get an instance.
     */
    private Result(@Nullable Response<T> response, @Nullable Throwable error) {

    }

    public static <T> Result<T> success(Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        } else {
            return new Result(response, null);
        }
    }

    public static <T> Result<T> failure(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result(null, error);
        }
    }
}
