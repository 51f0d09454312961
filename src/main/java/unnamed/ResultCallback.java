package unnamed;

/** Told the converted result of a call, or why it failed. */
public interface ResultCallback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
