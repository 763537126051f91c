/*
 * Tests two request paths against an in-process HTTP server that records each request's form
 * fields and method/path and answers every request with the same XML-wrapped JSON reply, whose
 * Info field is INFO AES-encrypted and hex-encoded. Each test starts a request, waits in waitFor
 * while the main looper is pumped until its callback has fired, then decodes the recorded form
 * field with sentMap and checks the reply the callback saw. The server and the address properties
 * are created once by startListener and shared by all tests, so lastForm and lastPath hold
 * whatever the latest request sent.
 */
package com.example.mylibrary.view.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import aym.util.getservicesdata.GetServicesDataUtil;
import okhttp3.Response;
import software.alsanex.variety.util.getdata.GetDataQueue;

/**
 * Both request paths (GetDataQueue + GetServicesDataUtil, GetDataUtil.doPost) against a local listener:
 * the form field holds hex(AES(JSON)) of the map, and the wrapped answer comes back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetDataUtilTest {
    /**
     * The plain JSON the server encrypts into every reply's Info field; the doPost test expects
     * exactly this text back after decryption.
     */
    private static final String INFO = "[{\"Name\":\"ann\",\"Id\":3}]";
    private static HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, so every access locks on
     * the map itself.
     */
    private static final Map<String, String> lastForm = new HashMap<>();
    /**
     * Volatile because the handler thread writes it and the test thread reads it after waitFor
     * returns.
     */
    private static volatile String lastPath;

    /**
     * Runs before every test but builds the server only the first time; later tests reuse the same
     * port and system properties.
     */
    @Before
    public void startListener() throws Exception {
        if (server == null) {
            // Port 0 lets the OS pick a free port, which is read back when the base address is
            // built.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                synchronized (lastForm) {
                    lastForm.clear();
                    // Splits the url-encoded body into fields; the limit of 2 keeps any '=' inside
                    // a value, and pairs without '=' are dropped.
                    for (String pair : body.split("&")) {
                        String[] kv = pair.split("=", 2);
                        if (kv.length == 2) {
                            lastForm.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                        }
                    }
                }
                // Recorded as method plus path only, e.g. "POST /UserWebService.asmx/GetAddress",
                // so the query string never affects the assertions.
                lastPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
                String info;
                try {
                    info = StringUtil.str2HexStr(AESUtil.encrypt(INFO));
                } catch (Exception e) {
                    // The handler may only throw IOException, so an encryption failure is wrapped
                    // to fail this exchange.
                    throw new RuntimeException(e);
                }
                // The same wrapper GetDataUtil.xmlToJson is tested to strip at the end, around a
                // JSON object with Code, Msg and the encrypted Info.
                byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                        + "{\"Code\":\"0\",\"Msg\":\"done\",\"Info\":\"" + info + "\"}</string>").getBytes(StandardCharsets.UTF_8);
                // The fixed length matches the bytes written next, so the client sees a complete
                // body without chunking.
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
            // No trailing slash: every action name starts with one.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Both spellings of the key are set, so code reading either one is pointed at this
            // server.
            System.setProperty("variety.ip", base);
            System.setProperty("variety.IP", base);
        }
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper each
     * round so callbacks posted to the main thread get to run.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /**
     * Reverses the client's encoding of a form field: hex to text, AES-decrypt, then parse the
     * JSON into a map; fails if the field was not sent.
     */
    private static JsonMap<String, Object> sentMap(String field) throws Exception {
        String cipher;
        synchronized (lastForm) {
            cipher = lastForm.get(field);
        }
        assertNotNull("form field " + field, cipher);
        return JsonParseHelper.getJsonMap(AESUtil.decrypt(StringUtil.hexStr2Str2(cipher)));
    }

    @Test
    public void queueRequestIsEncryptedAndAnsweredOnMainThread() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // The value under Params_key becomes the form field name, here "data", which sentMap reads
        // back.
        params.put(GetDataQueue.Params_key, "data");
        params.put("UserName", "ann");
        params.put("Page", 2);
        // Array slots let the lambda hand back the entity and whether it ran on the main thread.
        final Object[] got = new Object[2];
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/GetAddress");
        queue.setWhat(7);
        queue.setParamsNoJson(params);
        queue.setCallBack(entity -> {
            got[0] = entity;
            got[1] = Thread.currentThread() == Looper.getMainLooper().getThread();
        });
        // The request runs off the test thread; only the callback is expected back on the main
        // thread.
        GetServicesDataUtil.init().getData(queue);
        waitFor(() -> got[0] != null);

        assertEquals("POST /UserWebService.asmx/GetAddress", lastPath);
        JsonMap<String, Object> sent = sentMap("data");
        assertEquals("ann", sent.getStringNoNull("UserName"));
        assertEquals(2, sent.getInt("Page"));
        // Exactly two keys prove the Params_key entry itself is not sent inside the encrypted
        // JSON.
        assertEquals(2, sent.size());

        GetDataQueue answered = (GetDataQueue) got[0];
        assertEquals(true, got[1]);
        assertTrue(answered.isOk());
        assertEquals(7, answered.what);
        aym.util.json.JsonMap<String, Object> reply = aym.util.json.JsonParseHelper.getJsonMap(answered.getInfo());
        // The server sends Code as the string "0", so getInt must parse it; -1 is the fallback if
        // it cannot.
        assertEquals(0, reply.getInt("Code", -1));
        assertEquals("done", reply.getString("Msg"));
        // getInfo keeps the raw reply here, so the test itself decrypts the Info field to reach
        // the first row's Name.
        String info = AESUtil.decrypt(StringUtil.hexStr2Str2(
                aym.util.json.JsonParseHelper.getAttribute(answered.getInfo(), "Info")));
        assertEquals("ann", aym.util.json.JsonParseHelper.getList_JsonMap(info).get(0).getStringNoNull("Name"));
    }

    @Test
    public void doPostIsEncryptedAndInfoDecryptedOnMainThread() throws Exception {
        // Slots: 0 is "code|msg" on success or the exception on error, 1 the decrypted Info, 2
        // whether success ran on the main thread, 3 the tag from resultFinally.
        final Object[] got = new Object[4];
        GetDataUtil util = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                got[0] = entity.getCode() + "|" + entity.getMsg();
                got[1] = entity.getInfo();
                got[2] = Thread.currentThread() == Looper.getMainLooper().getThread();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                got[0] = e;
            }

            @Override
            public void resultFinally(int tag, String body) {
                got[3] = tag;
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("ProductId", "p1");
        params.put("Amount", 4);
        util.doPost("/ShoppingCartWebService.asmx/AddShoppingCart", "data", params, 5);
        // Waits on slot 3 because resultFinally is expected after success or error, so the other
        // slots are filled by then.
        waitFor(() -> got[3] != null);

        assertEquals("POST /ShoppingCartWebService.asmx/AddShoppingCart", lastPath);
        JsonMap<String, Object> sent = sentMap("data");
        assertEquals("p1", sent.getString("ProductId"));
        assertEquals(4, sent.getInt("Amount"));
        assertEquals("0|done", got[0]);
        // Unlike the queue path, doPost hands over Info already decrypted to the exact INFO text.
        assertEquals(INFO, got[1]);
        assertEquals(true, got[2]);
        assertEquals(5, got[3]);
        // Id was written as the number 3 in INFO and is read back as an int from the first row.
        List<JsonMap<String, Object>> rows = JsonParseHelper.getList_JsonMap((String) got[1]);
        assertEquals(3, rows.get(0).getInt("Id"));
    }

    @Test
    public void xmlToJsonStripsTheWrapperOnly() {
        // The first call strips the XML declaration and string element; the second shows plain
        // JSON passes through unchanged.
        assertEquals("{\"Code\":\"0\"}", GetDataUtil.xmlToJson(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">{\"Code\":\"0\"}</string>"));
        assertEquals("{\"Code\":\"0\"}", GetDataUtil.xmlToJson("{\"Code\":\"0\"}"));
    }
}
