package unnamed;

import java.io.IOException;

/** Told how an asynchronous call ended. */
public interface Callback {
    void onResponse(Call call, Response response) throws IOException;

    void onFailure(Call call, IOException e);
}
