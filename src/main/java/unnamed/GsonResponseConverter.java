/*
 * Converts a response body to T with a Gson TypeAdapter, rejects trailing content, and closes the
 * body whether or not parsing succeeds.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class GsonResponseConverter<T> implements ResponseConverter {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public Object convert(Object value) throws IOException {
    // The input must be a ResponseBodySource, and anything else fails this cast.
    ResponseBodySource body = (ResponseBodySource) value;
    JsonReader jsonReader = gson.newJsonReader(body.charStream());
    try {
      T result = adapter.read(jsonReader);
      // Without this check, a body holding two JSON values would return the first and drop the
      // rest.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      body.close();
    }
  }
}
