/*
 * Sends requests through the "net" library entry to an in-process HttpServer and records what the
 * server received and what the callback heard. Each test starts the app and a server on a free
 * local port, and stops the server afterwards. call() passes the URL, parameters, a recording
 * Function and an info table to execute(0, …). It then blocks on a latch until the callback's
 * final, three-argument result, while single-argument progress calls are only collected. The
 * server contexts cover a JSON reply, a multipart upload, a 404 error, and cookies that are set,
 * sent back and expired. The received map lets tests check the method, body, content type and
 * Cookie header the client actually sent.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.ralraro.MembersApp.JRHMapp;

/**
 * The VM calls the net library's service call through KonyApiLibrary's "net" entry: EventDispatcher
 * starts a RequestThread, the request goes to a local server, and the callback hears the progress and
 * then the parsed JSON (or the error status) on the VM thread. Cookies of the responses are kept by
 * KonyCookieManager, which the first request installs as the cookie handler.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    private HttpServer server;
    /**
     * Filled by the server's handlers on its own threads and read by the test only after call()
     * has waited on the latch.
     */
    private final Map<String, String> received = new HashMap<String, String>();

    @Before
    public void startAppAndServer() throws IOException {
        Robolectric.buildActivity(JRHMapp.class).setup();
        // Port 0 lets the system pick a free port; call() reads the actual port back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/service", exchange -> {
            received.put("body", read(exchange.getRequestBody()));
            received.put("method", exchange.getRequestMethod());
            // The reply holds a string and a number, and the number comes back to the callback as
            // the double 3.0.
            reply(exchange, 200, "{\"name\":\"Tanaka\",\"count\":3}");
        });
        server.createContext("/upload", exchange -> {
            received.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            received.put("body", read(exchange.getRequestBody()));
            reply(exchange, 200, "{\"stored\":true}");
        });
        server.createContext("/missing", exchange -> reply(exchange, 404, "gone"));
        server.createContext("/login", exchange -> {
            // Of these three cookies, only "session" should be stored: "stale" is already expired
            // by Max-Age=0, and "foreign" names a domain other than 127.0.0.1.
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Max-Age=3600; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "stale=1; Max-Age=0; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "foreign=1; Domain=example.org; Path=/");
            reply(exchange, 200, "{}");
        });
        server.createContext("/check", exchange -> {
            received.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
            reply(exchange, 200, "{}");
        });
        server.createContext("/logout", exchange -> {
            // Same name and path as the login cookie but Max-Age=0, so the client should drop the
            // stored one.
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Max-Age=0; Path=/");
            reply(exchange, 200, "{}");
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void serviceCallHandsParsedResponseToCallback() throws Exception {
        LuaTable params = new LuaTable();
        params.setTable("city", "Tokyo");
        LuaTable info = new LuaTable();
        List<Object[]> calls = call("/service", params, info);

        assertEquals("POST", received.get("method"));
        // Plain parameters are sent form-encoded as name=value in a POST body.
        assertEquals("city=Tokyo", received.get("body"));
        // progress while connecting and connected, then the result
        assertEquals(100.0, calls.get(0)[0]);
        assertEquals(200.0, calls.get(1)[0]);
        Object[] result = calls.get(calls.size() - 1);
        // The final call's first argument is 400.0; the 404 test below shows the same value, so
        // success or failure has to be read from the result table.
        assertEquals(400.0, result[0]);
        assertEquals("Tanaka", ((Map) result[1]).get("name"));
        assertEquals(3.0, ((Map) result[1]).get("count"));
        // The info table comes back as the same object that was passed in, not a copy.
        assertSame(info, result[2]);
    }

    @Test
    public void fileParameterIsUploadedAsMultipart() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        LuaTable params = new LuaTable();
        // The key prefix "filename=" turns this parameter into a file part named "photo", whose
        // value is the file's URI.
        params.setTable("filename=photo", Uri.fromFile(photo).toString());
        params.setTable("note", "hi");
        Object[] result = last(call("/upload", params, null));

        assertEquals(true, ((Map) result[1]).get("stored"));
        assertTrue(received.get("type").startsWith("multipart/form-data"));
        String body = received.get("body");
        assertTrue(body.contains("name=\"photo\"; filename=\"" + photo.getName() + "\""));
        // The file part carries image/jpeg for this .jpg file, and the plain "note" parameter
        // travels in the same multipart body.
        assertTrue(body.contains("Content-Type: image/jpeg"));
        assertTrue(body.contains("JPEGDATA"));
        assertTrue(body.contains("name=\"note\""));
        photo.delete();
    }

    @Test
    public void errorStatusReachesCallbackAsOpstatus() throws Exception {
        Object[] result = last(call("/missing", new LuaTable(), null));

        assertEquals(400.0, result[0]);
        // An HTTP error becomes opstatus 404.0, with the response body "gone" as errmsg.
        assertEquals(404.0, ((Map) result[1]).get("opstatus"));
        assertEquals("gone", ((Map) result[1]).get("errmsg"));
    }

    @Test
    public void cookieManagerKeepsLiveCookiesAndDropsExpiredOnes() throws Exception {
        // Clearing first means the name count below sees only cookies set by /login.
        KonyCookieManager.clearAllCookies();
        call("/login", new LuaTable(), null);
        // The store is queried with the same host and port the requests used.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        List<String> names = new ArrayList<String>();
        for (HttpCookie cookie : KonyCookieManager.getCookieStore(base).getCookies()) {
            names.add(cookie.getName());
        }
        // an expired cookie is not kept, nor one for another domain
        assertEquals(1, names.size());
        assertEquals("session", names.get(0));

        call("/check", new LuaTable(), null);
        // The pattern accepts the value with or without quotes, and the actual header is used as
        // the failure message.
        assertTrue(received.get("cookie"), received.get("cookie").matches(".*session=\"?abc.*"));

        // a cookie that comes back expired removes the one kept
        call("/logout", new LuaTable(), null);
        // The expired "session" from /logout removes the stored cookie, so the next /check must
        // send no Cookie header.
        assertTrue(KonyCookieManager.getCookieStore(base).getCookies().isEmpty());
        received.remove("cookie");
        call("/check", new LuaTable(), null);
        assertNull(received.get("cookie"));
    }

    // Calls the net library's service call as the VM does and waits for the callback's result.
    private List<Object[]> call(String path, LuaTable params, LuaTable info) throws Exception {
        final List<Object[]> calls = new ArrayList<Object[]>();
        final CountDownLatch done = new CountDownLatch(1);
        Function callback = new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                // Progress calls carry one argument; the final result carries three, and only that
                // call releases the latch.
                if (args.length == 1) {
                    calls.add(args);
                    return null;
                }
                // the result table is emptied once the callback returns: keep what it holds
                calls.add(new Object[]{args[0], new HashMap<Object, Object>(((LuaTable) args[1]).map), args[2]});
                // Counting down only on the final result makes await() return after every earlier
                // progress call has been recorded.
                done.countDown();
                return null;
            }
        };
        KonyApiLibrary net = (KonyApiLibrary) KonyApiLibrary.getLibraryTable().get(KonyApiLibrary.netName);
        Object[] handle = net.execute(0, new Object[]{
                "http://127.0.0.1:" + server.getAddress().getPort() + path, params, callback, info});
        // execute returns a handle whose first element is the RequestThread doing the request.
        assertTrue(handle[0] instanceof RequestThread);
        // await() returns false if no result arrives within 10 seconds, and the assert then fails
        // the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return calls;
    }

    private static Object[] last(List<Object[]> calls) {
        return calls.get(calls.size() - 1);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read() returns -1 only at the end of the body, so this loop collects the whole request
        // body.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        // A positive length sends a fixed Content-Length, and every body given here is non-empty.
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        // Closing the body stream ends the exchange so that the client's read completes.
        out.close();
    }
}
