// Stand-in for aym's JsonMapOrListJsonMap2JsonUtil (aym.util.json, a private utility library not served by any
// registry here): writes a map or a list of maps, nested maps and lists included, as standard JSON text.
// The type parameter is not used by the methods; the app names it with one type argument.
package aym.util.json;

import java.util.List;
import java.util.Map;

public class JsonMapOrListJsonMap2JsonUtil<T> {

    public String map2Json(Map<?, ?> data) {
        return JsonParseHelper.toJson(data);
    }

    public String listJsonMap2Json(List<? extends Map<?, ?>> data) {
        return JsonParseHelper.toJson(data);
    }
}
