// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver) that answers the app's web-service paths from an in-memory Store seeded
// from stubs/server/seed.json. Tests start it in-process; main() runs it from the command line.
//
// Protocol (gaps/endpoints.md §0): a form POST to /XxxWebService.asmx/Method. Two sites, as the
// app has two kinds of web-service host: "/api/" stands for GetDataUtil.IP (GetDataUtil.doPost decrypts
// Info, so Info is hex(AES(JSON)); Code is read as a string) and "/shop/" stands for GetDataConfing.ip
// (GetDataQueue callers read Info as plain JSON and Code as an int) and the app's other hosts (settings()).
// Where one path's callers differ on one host, the handler decides by the request and says so.
// Encrypted request fields (hex of AES of JSON) are decrypted with the app's AESUtil and StringUtil;
// a plain field "data" holding JSON (OkHttpUtils callers) is read as it is and answered plain.
package stubserver;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** A web-service method: reads the request, works on the store, answers. */
    public interface Handler {
        Answer handle(Req r) throws Exception;
    }

    /** An 8x8 grey PNG. */
    static final byte[] PLACEHOLDER = placeholder();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final PageService pages;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.pages = new PageService(store);
        handlers.putAll(new ProductService(store).handlers);
        handlers.putAll(new CartService(store).handlers);
        handlers.putAll(new UserService(store).handlers);
        handlers.putAll(new CommunityService(store).handlers);
        handlers.putAll(new VendorService(store).handlers);
    }

    public static BackendServer start(int port) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, Store.seeded());
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Base address for GetDataUtil.IP (property variety.IP). The app's paths start with "/" after a
     * base ending in "/", and the JDK's server refuses a request path that starts with "//", so each
     * site has a first path segment.
     */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    /** Base address for GetDataConfing.ip (property variety.ip). */
    public String shopUrl() {
        return "http://127.0.0.1:" + getPort() + "/shop/";
    }

    /**
     * The app's server settings, each pointed here: variety.IP at the "/api/" site, the others (GetDataConfing's
     * ip, ipu and the H5 pages' hosts) at the "/shop/" site.
     */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("variety.IP", url());
        for (String name : new String[] {"ip", "ipu", "ipPost", "ipShow", "ipChat", "ipRefund", "ipAgreement",
                "ipDiscover", "ipTalk", "ipSay"}) {
            settings.put("variety." + name, shopUrl());
        }
        return settings;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.url());
        server.settings().forEach((name, address) -> System.out.print("-D" + name + "=" + address + " "));
        System.out.println();
    }

    private void exchange(HttpExchange ex) {
        String text;
        try {
            String asked = ex.getRequestURI().getPath();
            if (asked.startsWith("/upload/") || asked.startsWith("/img/") || asked.startsWith("/qr/")) {
                // Pictures: those uploaded through the app, a user's invite QR code, and one plain grey square
                // for every seed picture.
                byte[] pic = asked.startsWith("/img/") ? PLACEHOLDER
                        : asked.startsWith("/qr/") ? VendorService.inviteQr(store, asked.substring(4))
                        : store.picture(asked.substring(8));
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(pic == null ? 404 : 200, pic == null ? -1 : pic.length);
                if (pic != null) {
                    ex.getResponseBody().write(pic);
                }
                ex.close();
                return;
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            boolean shop = path.startsWith("/shop/");
            if (shop || path.startsWith("/api/")) {
                path = path.substring(path.indexOf('/', 1));
            }
            Map<String, String> form = form(ex);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String html;
            synchronized (store) {
                html = pages.page(path, form, base);
            }
            if (html != null) {
                // The H5 pages the app's WebViews load.
                byte[] page = html.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
                return;
            }
            Req r = new Req(path, shop, form);
            r.base = base;
            Handler h = handlers.get(r.method);
            Answer a;
            synchronized (store) {
                a = h == null ? Answer.fail("没有此接口：" + path) : h.handle(r);
            }
            text = a.toJson(r.encryptInfo, r.codeAsString, r.base);
        } catch (Exception e) {
            e.printStackTrace();
            text = "{\"Code\":1,\"Msg\":\"请求有误\",\"Info\":[]}";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + text + "</string>").getBytes(StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ex.close();
    }

    private static byte[] placeholder() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, 0xCCCCCC);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        String raw = buf.toString(StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            raw = raw.isEmpty() ? query : raw + "&" + query;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return form;
    }

    /**
     * The request data: the one hex form field decrypted (U and Q callers), or a plain JSON field
     * (H callers), or nothing. Keys are looked up without regard to case (callers send "Id" and
     * "id", "userName" and "UserName" for the same thing).
     */
    public static class Req {
        public final String method;
        public final boolean shop;
        public final JSONObject data;
        /** Whether Info is answered as hex(AES(JSON)); a handler may change it where callers differ. */
        public boolean encryptInfo;
        /** The address the request came to, for links to pictures kept here. */
        public String base;
        /** GetDataUtil (site "/api/") reads Code as a string, JsonMap.getInt (shop site, plain field) as an int. */
        final boolean codeAsString;

        Req(String path, boolean shop, Map<String, String> form) throws Exception {
            this.method = path.substring(path.lastIndexOf('/') + 1);
            this.shop = shop;
            JSONObject d = new JSONObject();
            boolean plainField = false;
            for (String v : form.values()) {
                String t = v.trim();
                if (t.length() >= 32 && t.matches("([0-9A-Fa-f]{2})+")) {
                    d = new JSONObject(AESUtil.decrypt(StringUtil.hexStr2Str2(t)));
                    break;
                } else if (t.startsWith("{")) {
                    d = new JSONObject(t);
                    plainField = true;
                }
            }
            this.data = d;
            this.encryptInfo = !shop && !plainField;
            this.codeAsString = encryptInfo;
        }

        private String key(String name) {
            for (String k : data.keySet()) {
                if (k.trim().equalsIgnoreCase(name)) {
                    return k;
                }
            }
            return null;
        }

        public boolean has(String name) {
            String k = key(name);
            return k != null && !data.isNull(k) && !data.optString(k).isEmpty();
        }

        /** The field as text, "" when missing or null. */
        public String str(String name) {
            String k = key(name);
            return k == null || data.isNull(k) ? "" : data.optString(k).trim();
        }

        public int num(String name, int def) {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean bool(String name) {
            String s = str(name);
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        /** A list field; also accepts the list sent as JSON text. */
        public org.json.JSONArray list(String name) {
            String k = key(name);
            if (k == null) {
                return new org.json.JSONArray();
            }
            Object v = data.opt(k);
            if (v instanceof org.json.JSONArray) {
                return (org.json.JSONArray) v;
            }
            try {
                return new org.json.JSONArray(String.valueOf(v));
            } catch (Exception e) {
                return new org.json.JSONArray();
            }
        }
    }

    /** Code, Msg and Info of one answer. */
    public static class Answer {
        final boolean ok;
        final String msg;
        final Object info;

        Answer(boolean ok, String msg, Object info) {
            this.ok = ok;
            this.msg = msg;
            this.info = info;
        }

        public static Answer ok(String msg, Object info) {
            return new Answer(true, msg, info);
        }

        public static Answer ok(Object info) {
            return new Answer(true, "ok", info);
        }

        /** A refusal; its Info is an empty list, so callers that read Info find nothing rather than null. */
        public static Answer fail(String msg) {
            return new Answer(false, msg, new org.json.JSONArray());
        }

        /**
         * One page of a list. The list screens show their no-data view only when the first page is refused,
         * and read an empty later page as "nothing more", so an empty first page is a refusal.
         */
        public static Answer page(java.util.List<?> rows, int pageIndex) {
            return rows.isEmpty() && pageIndex <= 1 ? fail("暂无数据") : ok(Store.arr(rows));
        }

        /** Code is a string where GetDataUtil reads it as one, an int where JsonMap.getInt reads it. */
        /** The answer's JSON text; "{base}" in the seed's picture addresses becomes the address asked. */
        String toJson(boolean encrypt, boolean codeAsString, String base) throws Exception {
            JSONObject o = new JSONObject();
            int code = ok ? 0 : 1;
            o.put("Code", codeAsString ? (Object) String.valueOf(code) : (Object) code);
            o.put("Msg", msg);
            // An answer with nothing to give carries its message as Info (callers test Info for "成功").
            Object info = this.info == null || "".equals(this.info) ? msg : this.info;
            if (encrypt) {
                o.put("Info", StringUtil.str2HexStr(AESUtil.encrypt(info.toString().replace("\\/", "/").replace("{base}", base))));
            } else {
                o.put("Info", info);
            }
            return o.toString().replace("\\/", "/").replace("{base}", base);
        }
    }
}
