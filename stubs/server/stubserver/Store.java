// Stand-in backend's data: tables of JSON rows in memory, seeded from stubs/server/seed.json
// (or the file named by the system property variety.seed). SMS codes sent by the stand-in are kept
// here, where tests read them; nothing is sent.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    /** How long an SMS code is accepted. */
    static final long CODE_MILLIS = 10 * 60 * 1000;

    private final JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, byte[]> pictures = new HashMap<>();

    Store(JSONObject db) {
        this.db = db;
    }

    /** Reads the seed: the property variety.seed, else stubs/server/seed.json under the working folder or one above it. */
    static Store seeded() throws Exception {
        Path file = Paths.get(System.getProperty("variety.seed", "stubs/server/seed.json")).toAbsolutePath();
        for (Path dir = Paths.get("").toAbsolutePath(); !Files.exists(file) && dir != null; dir = dir.getParent()) {
            file = dir.resolve("stubs/server/seed.json");
        }
        return new Store(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    // ---- tables ----

    /** The live rows of a table (changes to them are kept). */
    public synchronized List<JSONObject> rows(String table) {
        JSONArray a = db.optJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optJSONObject(i));
        }
        return list;
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.optString(key).equals(String.valueOf(value))) {
                list.add(row);
            }
        }
        return list;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        List<JSONObject> list = where(table, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds the row, giving it the next Id when it has none. */
    synchronized JSONObject insert(String table, JSONObject row) throws Exception {
        if (!row.has("Id")) {
            int max = 0;
            for (JSONObject r : rows(table)) {
                max = Math.max(max, r.optInt("Id"));
            }
            row.put("Id", max + 1);
        }
        if (!db.has(table)) {
            db.put(table, new JSONArray());
        }
        db.getJSONArray(table).put(row);
        return row;
    }

    synchronized void delete(String table, JSONObject row) {
        JSONArray a = db.optJSONArray(table);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.opt(i) == row) {
                a.remove(i);
                return;
            }
        }
    }

    /** The seed's single values (contact phone, app version, payment configuration, ...). */
    public synchronized JSONObject config() {
        return db.optJSONObject("config");
    }

    // ---- users ----

    /** A user by Id, UserName or Phone, or null. */
    public synchronized JSONObject user(String idNameOrPhone) {
        if (idNameOrPhone == null || idNameOrPhone.isEmpty()) {
            return null;
        }
        for (String key : new String[]{"Id", "UserName", "Phone"}) {
            JSONObject u = find("users", key, idNameOrPhone);
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    // ---- SMS codes ----

    /** Makes and keeps a new 6-digit code for the phone (nothing is sent). */
    synchronized String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        return code;
    }

    /** The last code made for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Null when the code is the phone's current one, else the reason it is refused. */
    synchronized String checkCode(String phone, String code) {
        String kept = codes.get(phone);
        if (kept == null || !kept.equals(code)) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - codeTimes.get(phone) > CODE_MILLIS) {
            return "验证码已过期";
        }
        return null;
    }

    /** Ends a code's use once it has done its job. */
    synchronized void useCode(String phone) {
        codes.remove(phone);
        codeTimes.remove(phone);
    }

    // ---- uploaded pictures ----

    /** Keeps a Base64 picture and gives its address under base, or null when it isn't Base64. */
    synchronized String upload(String base64, String type, String base) {
        byte[] bytes = ProductService.decodeBase64(base64);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String name = (pictures.size() + 1) + "." + (type.isEmpty() ? "png" : type.replaceAll("[^A-Za-z0-9]", ""));
        pictures.put(name, bytes);
        return base + "upload/" + name;
    }

    synchronized byte[] picture(String name) {
        return pictures.get(name);
    }

    // ---- helpers for the services ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new row holding the given fields of a row (missing ones left out). */
    static JSONObject pick(JSONObject row, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            if (row.has(k)) {
                o.put(k, row.get(k));
            }
        }
        return o;
    }

    /** A copy of a row. */
    static JSONObject copy(JSONObject row) throws Exception {
        return new JSONObject(row.toString());
    }

    static JSONArray arr(Collection<?> rows) {
        JSONArray a = new JSONArray();
        for (Object o : rows) {
            a.put(o);
        }
        return a;
    }

    static JSONArray arr(Object... rows) {
        JSONArray a = new JSONArray();
        for (Object o : rows) {
            a.put(o);
        }
        return a;
    }

    /** One page of a list; page numbers start at 1 (0 is read as 1). */
    static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    /** A list of {Path: url} rows from a list of urls. */
    static JSONArray paths(JSONArray urls) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; urls != null && i < urls.length(); i++) {
            a.put(new JSONObject().put("Path", urls.getString(i)));
        }
        return a;
    }

    /** A row from key, value pairs. */
    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        }
        return o;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
