// Stand-in for aym's JsonParseHelper (aym.util.json, a private utility library not served by any registry
// here): parses JSON text with Android's org.json into JsonMap (objects), ArrayList (arrays) and plain values.
// Bad, empty or null text gives an empty map or list, never null.
package aym.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonParseHelper {

    public static JsonMap<String, Object> getJsonMap(String jsonObject) {
        Object v = parse(jsonObject);
        return v instanceof JsonMap ? (JsonMap<String, Object>) v : new JsonMap<String, Object>();
    }

    public static List<JsonMap<String, Object>> getList_JsonMap(String jsonArray) {
        Object v = parse(jsonArray);
        List<JsonMap<String, Object>> list = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o instanceof JsonMap) {
                    list.add((JsonMap<String, Object>) o);
                } else if (o instanceof String) {
                    list.add(getJsonMap((String) o));
                }
            }
        }
        return list;
    }

    /** The array of objects under key in the object jsonObject. */
    public static List<JsonMap<String, Object>> getJsonMap_List_JsonMap(String jsonObject, String key) {
        return getJsonMap(jsonObject).getList_JsonMap(key);
    }

    /** The object under key in the object jsonObject. */
    public static JsonMap<String, Object> getJsonMap_JsonMap(String jsonObject, String key) {
        return getJsonMap(jsonObject).getJsonMap(key);
    }

    /** The value at the key path as text (objects and arrays as JSON), null when missing. */
    public static String getAttribute(String json, String... path) {
        JsonMap<String, Object> m = getJsonMap(json);
        for (int i = 0; i < path.length - 1; i++) {
            m = m.getJsonMap(path[i]);
        }
        return m.getString(path[path.length - 1]);
    }

    /** JSON text of a map, list or value. */
    static String toJson(Object v) {
        Object w = JSONObject.wrap(v);
        return w instanceof String ? JSONObject.quote((String) w) : String.valueOf(w);
    }

    private static Object parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return convert(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object convert(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            JsonMap<String, Object> m = new JsonMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, convert(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                l.add(convert(a.get(i)));
            }
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
