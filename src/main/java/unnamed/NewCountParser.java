/*
 * Converts between JSON and an ItemList that holds a total new count and per-category counts. Both
 * directions use the same newCount, lgNewCount and categoryCode keys.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewCountParser extends JsonModelParser {
    @Override
    public Object parse(String str) throws JSONException {
        JSONObject root = new JSONObject(str);
        // The payload may be wrapped in a "result" object or sent bare, and both give the same
        // list, so toJson's unwrapped output parses back.
        JSONObject result = root;
        if (root.has("result")) {
            result = root.getJSONObject("result");
        }

        ItemList itemList = new ItemList();
        itemList.setCount(result.optInt("newCount"));
        // Missing numbers become 0 through optInt, entries that are not objects are skipped, and
        // an absent or empty array leaves the items unset. Example:
        // {"result":{"newCount":3,"lgNewCount":[{"categoryCode":"A","newCount":2}]}} gives count 3
        // and one item named A with count 2.
        JSONArray categories = result.optJSONArray("lgNewCount");
        if (null != categories && categories.length() > 0) {
            ArrayList<ItemList.Item> items = new ArrayList<>();

            for(int i = 0; i < categories.length(); ++i) {
                JSONObject category = categories.optJSONObject(i);
                if (null != category) {
                    ItemList.Item item = new ItemList.Item();
                    item.name = category.optString("categoryCode");
                    item.count = category.optInt("newCount");
                    items.add(item);
                }
            }

            itemList.setItems(items);
        }

        return itemList;
    }

    @Override
    public JSONObject toJson(Object object) throws JSONException {
        ItemList itemList = (ItemList)object;
        JSONObject json = new JSONObject();
        json.put("newCount", itemList.getCount());
        ArrayList<ItemList.Item> items = itemList.getItems();
        // The lgNewCount array is written only for a non-empty list, and null items are left out
        // of it.
        if (null != items && items.size() > 0) {
            JSONArray categories = new JSONArray();

            for(int i = 0; i < items.size(); ++i) {
                ItemList.Item item = items.get(i);
                if (null != item) {
                    JSONObject category = new JSONObject();
                    category.put("categoryCode", item.name);
                    category.put("newCount", item.count);
                    categories.put(category);
                }
            }

            json.put("lgNewCount", categories);
        }

        return json;
    }
}
