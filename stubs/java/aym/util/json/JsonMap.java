// Stand-in for aym's JsonMap (aym.util.json, a private utility library not served by any registry here):
// a HashMap holding a parsed JSON object (nested objects as JsonMap, arrays as ArrayList), with the typed
// getters the app calls. The server sends the same key sometimes as a number and sometimes as text, so every
// getter converts; a value that is JSON text is parsed where a map or a list is asked for.
package aym.util.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonMap<K, V> extends HashMap<K, V> {

    /** The value as text (objects and arrays as JSON), "" when missing or null. */
    public String getStringNoNull(String key) {
        String s = getString(key);
        return s == null ? "" : s;
    }

    /** def when missing or empty. */
    public String getStringNoNull(String key, String def) {
        String s = getString(key);
        return s == null || s.isEmpty() ? def : s;
    }

    /** The value as text (objects and arrays as JSON), null when missing or null. */
    public String getString(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Map || v instanceof List) {
            return JsonParseHelper.toJson(v);
        }
        return v.toString();
    }

    public String getString(String key, String def) {
        String s = getString(key);
        return s == null ? def : s;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** def when missing or not a number; numeric text is read. */
    public int getInt(String key, int def) {
        return (int) getDouble(key, def);
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double def) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public float getFloat(String key) {
        return (float) getDouble(key, 0);
    }

    /** true for JSON true and the text "true" in any case; false when missing. */
    public boolean getBoolean(String key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v instanceof String && "true".equalsIgnoreCase(((String) v).trim());
    }

    /** The nested object (parsed when it is JSON text); an empty map when missing. */
    @SuppressWarnings("unchecked")
    public JsonMap<String, Object> getJsonMap(String key) {
        Object v = get(key);
        if (v instanceof JsonMap) {
            return (JsonMap<String, Object>) v;
        }
        JsonMap<String, Object> m = new JsonMap<>();
        if (v instanceof Map) {
            m.putAll((Map<String, Object>) v);
        } else if (v instanceof String) {
            m = JsonParseHelper.getJsonMap((String) v);
        }
        return m;
    }

    /**
     * The nested array of objects (parsed when it is JSON text), the map's own list when it holds JsonMaps;
     * an empty ArrayList when missing. Generic in the element type so that a subclass can hand out its own
     * class (com.example.mylibrary's JsonMap does).
     */
    @SuppressWarnings("unchecked")
    public <T extends JsonMap<String, Object>> List<T> getList_JsonMap(String key) {
        Object v = get(key);
        if (v instanceof String) {
            return (List<T>) JsonParseHelper.getList_JsonMap((String) v);
        }
        List<T> list = new ArrayList<>();
        if (v instanceof List) {
            boolean own = true;
            for (Object o : (List<Object>) v) {
                own &= o instanceof JsonMap;
            }
            if (own) {
                return (List<T>) v;
            }
            for (Object o : (List<Object>) v) {
                if (o instanceof Map) {
                    JsonMap<String, Object> m = new JsonMap<>();
                    m.putAll((Map<String, Object>) o);
                    list.add((T) m);
                } else if (o instanceof String) {
                    list.add((T) JsonParseHelper.getJsonMap((String) o));
                }
            }
        }
        return list;
    }
}
