package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one model type into JSON and back; JsonModelConverter drives it.
 */
public abstract class JsonModelParser<T> {

    public abstract T parse(String json) throws JSONException;

    public abstract JSONObject toJson(T model) throws JSONException;

    public JSONObject toJsonObject(T model) throws JSONException {
        return toJson(model);
    }
}
