/*
 * Turns the app-info response into an AppInfoData and back: parse reads each string field plus the
 * optional extras object, and toJson writes back only the fields that are set.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppInfoData from and to JSON. Accepts the payload at the top level or wrapped in "result":
 * {"version":"1.2.0","versionCode":"120","marketAppLink":..., "marketBrowserLink":...,
 * "marketShortUrl":..., "extras":{"key":"value"}}. Missing keys stay null.
 */
public final class AppInfoJsonParser extends JsonModelParser<AppInfoData> {

    @Override
    public AppInfoData parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // When a "result" key is present its value must be an object, since getJSONObject throws
        // JSONException otherwise instead of falling back to the root.
        JSONObject result = root.has("result") ? root.getJSONObject("result") : root;

        AppInfoData data = new AppInfoData();
        data.version = optString(result, "version");
        data.versionCode = optString(result, "versionCode");
        data.marketAppLink = optString(result, "marketAppLink");
        data.marketBrowserLink = optString(result, "marketBrowserLink");
        data.marketShortUrl = optString(result, "marketShortUrl");
        JSONObject extras = result.optJSONObject("extras");
        if (extras != null) {
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each extras value into text, so a number such as 3 is stored as
                // "3".
                map.put(key, extras.optString(key));
            }
            data.extras = map;
        }
        return data;
    }

    @Override
    public JSONObject toJson(AppInfoData model) throws JSONException {
        JSONObject json = new JSONObject();
        // putOpt skips null values, so a model with only version set yields {"version":"1.2.0"}.
        json.putOpt("version", model.version);
        json.putOpt("versionCode", model.versionCode);
        json.putOpt("marketAppLink", model.marketAppLink);
        json.putOpt("marketBrowserLink", model.marketBrowserLink);
        json.putOpt("marketShortUrl", model.marketShortUrl);
        if (model.extras != null) {
            json.put("extras", new JSONObject(model.extras));
        }
        return json;
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true for both a missing key and an explicit JSON null, so either case gives
        // null rather than a string.
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
