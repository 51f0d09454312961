/*
 * Converts between models of type T and JSON by delegating both directions to a JsonModelParser. A
 * null model gives null output, and content that ActivityChecks.isEmpty accepts gives a null
 * model; fromStream reads all text first and then parses it through fromJson.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModelConverter<T> {

    private JsonModelParser<T> parser;

    public JsonModelConverter(JsonModelParser<T> parser) {
        this.parser = parser;
    }

    public JSONObject toJsonObject(T model) throws JSONException {
        return model == null ? null : parser.toJsonObject(model);
    }

    public T fromJson(final String content) throws JSONException {
        return ActivityChecks.isEmpty(content) ? null : parser.parse(content);
    }

    public T fromStream(final InputStream stream) throws JSONException {
        StringBuilder out = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            // Lines are joined without separators, which keeps valid JSON parseable because line
            // breaks there are only whitespace between tokens.
            for (String line; (line = reader.readLine()) != null;) {
                out.append(line);
            }
        } catch (IOException e) {
            // ignore
        }

        String json = out.toString();
        return fromJson(json);
    }

    public String toJson(T model) throws JSONException {
        return model == null ? null : toJsonObject(model).toString();
    }
}
