/*
 * Exercises ClientResource against a JDK HttpServer on a free loopback port, started before and
 * stopped after each test. The handler records the last request's method and body in fields that
 * the tests read afterwards. It answers from the last path segment: uid 0 gets a 500 with an error
 * JSON, and any other uid gets a user JSON echoing it. The global TestHost argument points
 * ${TestHost} at this server, so every url is built by placeholder binding.
 */
package com.nd.smartcan.core.restful;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** REST calls of core.restful against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ClientResourceTest {

    /**
     * A new server is created per test, so each test sees only its own requests in lastBody and
     * lastMethod.
     */
    private HttpServer server;
    private String lastBody;
    private String lastMethod;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // TestHost url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/users/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastMethod = exchange.getRequestMethod();
                lastBody = read(exchange.getRequestBody());
                String path = exchange.getRequestURI().getPath();
                // The text after the last slash is the uid, for example /users/42 gives "42",
                // which is written unquoted as a JSON number.
                String uid = path.substring(path.lastIndexOf('/') + 1);
                if ("0".equals(uid)) {
                    answer(exchange, 500, "{\"code\":\"UC/SERVER_ERROR\",\"message\":\"boom\"}");
                } else {
                    answer(exchange, 200, "{\"user_id\":" + uid + ",\"nick_name\":\"n" + uid + "\"}");
                }
            }
        });
        server.start();
        // Bound globally, so every ClientResource created afterwards resolves ${TestHost} to this
        // server.
        ClientResource.bindGlobalArgument("TestHost", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void getBindsArgumentsAndParsesJson() throws Exception {
        ClientResource resource = new ClientResource("${TestHost}users/${uid}");
        // Binding uid to 42 turns the url into …/users/42, which the handler answers with user_id
        // 42 and nick_name "n42".
        resource.bindArgument("uid", 42);
        Map result = resource.get(HashMap.class);
        assertEquals("GET", lastMethod);
        // The parsed JSON number may come back as any Number type, so it is compared through
        // intValue.
        assertEquals(42, ((Number) result.get("user_id")).intValue());
        assertEquals("n42", result.get("nick_name"));
    }

    @Test
    public void postSendsTheObjectAsJson() throws Exception {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("nick_name", "neo");
        new ClientResource("${TestHost}users/7").post(body);
        assertEquals("POST", lastMethod);
        assertTrue(lastBody, lastBody.contains("\"nick_name\":\"neo\""));
    }

    @Test
    public void formPostSendsNumberFieldsAsText() throws Exception {
        ClientResource resource = new ClientResource("${TestHost}users/7");
        resource.setParamsType(ParamsType.FORM);
        // The field is given as JSON text, and in FORM mode the number 30 must go out as the plain
        // text pair age=30.
        resource.addField("{\"age\":30}");
        resource.post();
        assertEquals("POST", lastMethod);
        assertEquals("age=30", lastBody);
    }

    @Test
    public void serverErrorBecomesResourceExceptionWithItsStatus() {
        try {
            new ClientResource("${TestHost}users/0").get();
            fail();
        } catch (ResourceException e) {
            // The 500 from the handler must reach the caller as a ResourceException carrying that
            // status code.
            assertEquals(500, e.getStatus().getCode());
        }
    }

    @Test
    public void unboundPlaceholdersAreDroppedOneByOne() {
        ClientResource resource = new ClientResource("http://h/a/${p}/b/${q}/c");
        // Each unbound placeholder becomes empty while the slashes around it stay, so a/${p}/b
        // becomes a//b.
        assertEquals("http://h/a//b//c", resource.getURI());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the body, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is set to the byte count, not the character count, before the body is
        // written, and closing the body ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
