/*
 * Starts a local HTTP server on a free port, points the two static address fields at it, and
 * drives the request managers in this package to check what they send. Each request's path, and
 * either its GET query or its body, goes into a queue. nextRequest runs the main looper until a
 * request arrives; fields undoes the form encoding and the p wrapper, and clever decodes the
 * Base64 JSON list inside. An empty or null package list must send nothing within the wait.
 */
package com.obsadex.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestManagersTest {
    private HttpServer server;
    // What arrives at the endpoint: the path, then the query or the body.
    private final BlockingQueue<String[]> arrived = new LinkedBlockingQueue<>();

    @Before
    public void endpointOnThisMachine() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the
        // addresses; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before answering. GET requests record the raw, still-encoded
            // query so that fields decodes it the same way as a body; other methods record the
            // body as UTF-8.
            in.transferTo(body);
            arrived.add(new String[]{exchange.getRequestURI().getPath(), exchange.getRequestMethod().equals("GET")
                    ? exchange.getRequestURI().getRawQuery() : body.toString(StandardCharsets.UTF_8)});
            // The length 2 matches the "{}" written next, an empty JSON object sent back for every
            // request.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        String here = "http://127.0.0.1:" + server.getAddress().getPort();
        // The shared static addresses are overwritten, so every manager built in these tests sends
        // to this server under the paths /setting and /campaign.
        com.obsadex.a_2.a = here + "/setting";
        com.obsadex.a_2.b = here + "/campaign";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // Runs the main looper, where the managers' handler sends, until a request arrives.
    private String[] nextRequest(long millis) throws Exception {
        // Polls in 20 ms slices and idles the main looper before each poll, so posted work runs
        // between waits. It returns null when millis pass with nothing arriving, which the
        // empty-list test relies on.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String[] request = arrived.poll(20, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
        }
        return null;
    }

    // Decodes p, as the endpoint would, back to the fields that were sent.
    private static Map<String, String> fields(String form) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Each pair is split at its first '=' only, so a value keeps any later '=' characters.
        // Both key and value are URL-decoded as UTF-8.
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // When the form carries p, its URL-safe Base64 is decoded and parsed again as a form, and
        // only those inner fields are returned; the outer fields beside p are dropped.
        if (fields.containsKey("p")) {
            return fields(new String(Base64.getUrlDecoder().decode(fields.get("p")), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static JSONArray clever(Map<String, String> fields) throws Exception {
        // clever is decoded with the standard Base64 alphabet, not the URL-safe one used for p,
        // and its text must be a JSON array.
        return new JSONArray(new String(Base64.getDecoder().decode(fields.get("clever")), StandardCharsets.UTF_8));
    }

    @Test
    public void theCampaignRequestCarriesThePackagesAndTheDeviceFields() throws Exception {
        // Two package names must produce one request to /campaign. Its clever array holds one
        // object per package, with the name under p and an empty v, beside fixed fields;
        // package_name is the package of the app under test.
        new c_2(RuntimeEnvironment.getApplication()).a(Arrays.asList("com.example.one", "com.example.two"));
        String[] request = nextRequest(5000);
        assertEquals("/campaign", request[0]);
        Map<String, String> fields = fields(request[1]);
        JSONArray packages = clever(fields);
        assertEquals(2, packages.length());
        assertEquals("com.example.two", packages.getJSONObject(1).getString("p"));
        assertEquals("", packages.getJSONObject(1).getString("v"));
        assertEquals("com.talretix.blackjackbasicstrategy", fields.get("package_name"));
        assertEquals("1", fields.get("platform"));
        assertEquals("MAL_9.13.21", fields.get("sdk_version"));
        assertEquals("1", fields.get("clever_type"));
        assertEquals("0", fields.get("offset"));
    }

    @Test
    public void theSettingsRequestCarriesItsFiveValues() throws Exception {
        // d_2 is given an empty anonymous f_2 subclass before a is called with a package, a
        // version, two URLs, a keyword and null. The sent object must hold p, v, the URL list
        // under ul and kw, must have no fl, and the outer form must carry is_clever 1 and platform
        // 1.
        d_2 settings = new d_2(RuntimeEnvironment.getApplication());
        settings.a(new f_2() {
        });
        settings.a("com.example.app", "2.0", Arrays.asList("https://one.example", "https://two.example"), "cards", null);
        String[] request = nextRequest(5000);
        assertEquals("/setting", request[0]);
        Map<String, String> fields = fields(request[1]);
        JSONObject sent = clever(fields).getJSONObject(0);
        assertEquals("com.example.app", sent.getString("p"));
        assertEquals("2.0", sent.getString("v"));
        assertEquals("https://two.example", sent.getJSONArray("ul").getString(1));
        assertEquals("cards", sent.getString("kw"));
        assertEquals(false, sent.has("fl"));
        assertEquals("1", fields.get("is_clever"));
        assertEquals("1", fields.get("platform"));
    }

    @Test
    public void anEmptyOrMissingPackageListSendsNothing() throws Exception {
        c_2 campaign = new c_2(RuntimeEnvironment.getApplication());
        // The cast gives the null argument the List parameter type. Both the null list and the
        // empty list must leave the queue empty for 1.5 seconds.
        campaign.a((java.util.List<String>) null);
        campaign.a(Arrays.<String>asList());
        assertNull(nextRequest(1500));
    }
}
