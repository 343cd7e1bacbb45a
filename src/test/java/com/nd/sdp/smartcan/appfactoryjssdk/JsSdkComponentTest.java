/*
 * Calls the JS SDK bridges the component registers at start, through AppFactory, which are the
 * same entry points a page's script uses. Each test first waits for sdp.httpclient to be
 * registered. The HTTP tests start a JDK HttpServer on a free loopback port and call an
 * sdp.httpclient instance. Their callbacks record results into a final array or list, which the
 * assertions read after the server stops, with no further wait. The last test builds a data layer
 * directly, with no bridge involved.
 */
package com.nd.sdp.smartcan.appfactoryjssdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.datalayer.DataLayerBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The JS SDK component: the bridges it injects at start answer calls made the way a page's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class JsSdkComponentTest {

    /**
     * Polls the bridge registry for sdp.httpclient for up to 50 rounds of 100 ms, about 5 s. On
     * timeout it returns quietly and leaves the later assertions to fail.
     */
    private static void waitForInjection() throws InterruptedException {
        for (int round = 0; round < 50 && JsBridgeManager.getInstance().getRegisteredJsClassName("sdp.httpclient") == null; round++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void injectedHttpClientFetchesWithTheHeadersAppended() throws Exception {
        waitForInjection();
        SmcContext context = new SmcContext(RuntimeEnvironment.getApplication());
        // A one-slot array lets the anonymous callback store the answer while the variable itself
        // stays final.
        final JSONObject[] answer = new JSONObject[1];
        // Port 0 lets the OS pick a free port, which the URLs below read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The handler echoes the X-Who request header into the body, so the reply shows
                // whether appendHeaders took effect. Without the header, string concatenation
                // makes the body end in null.
                byte[] body = ("hi " + exchange.getRequestHeaders().getFirst("X-Who")).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            IMulInstanceDelegate http = AppFactory.instance().newInstance("sdp.httpclient", new JSONObject());
            assertNotNull(http);
            IJsCallBack callBack = new IJsCallBack() {
                @Override
                public void success(String result) {
                }

                @Override
                public void success(JSONObject result) {
                    // Success and failure both write to the same slot, so the assertions on code
                    // and data are what tell them apart.
                    answer[0] = result;
                }

                @Override
                public void fail(String result) {
                }

                @Override
                public void fail(JSONObject result) {
                    answer[0] = result;
                }
            };
            // appendHeaders is called on the same instance before get, because the test expects
            // that instance to send the header on its later requests.
            http.invokeJsSDKAsync(context, "appendHeaders", new JSONObject().put("X-Who", "js"), callBack);
            http.invokeJsSDKAsync(context, "get",
                    new JSONObject().put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/hello"), callBack);
        } finally {
            // Stopping the server in finally frees the port even when a call throws.
            server.stop(0);
        }
        // code carries the HTTP status and data carries the body, which reads hi js only when the
        // appended header was sent.
        assertEquals(200, answer[0].getInt("code"));
        assertEquals("hi js", answer[0].getString("data"));
    }

    @Test
    public void aModuleInjectedUnderSeveralNamesAnswersToEach() throws Exception {
        waitForInjection();
        SmcContext context = new SmcContext(RuntimeEnvironment.getApplication());
        // sys and sdp.sys name one module, and both are expected to answer getPlatform with
        // Android.
        assertEquals("Android", AppFactory.instance().invokeJsSDKSync(context, "sys", "getPlatform", new JSONObject()));
        assertEquals("Android", AppFactory.instance().invokeJsSDKSync(context, "sdp.sys", "getPlatform", new JSONObject()));
    }

    @Test
    public void theCurrentUserAskedForWithNoOneSignedInAnswersAFailure() throws Exception {
        waitForInjection();
        SmcContext context = new SmcContext(RuntimeEnvironment.getApplication());
        final List<String> failures = new ArrayList<String>();
        IJsCallBack callBack = new IJsCallBack() {
            @Override
            public void success(String result) {
            }

            @Override
            public void success(JSONObject result) {
            }

            @Override
            public void fail(String result) {
                failures.add(result);
            }

            @Override
            public void fail(JSONObject result) {
                failures.add(String.valueOf(result));
            }
        };
        // With nobody signed in, getCurrentUser is expected to call fail. Both success callbacks
        // are empty, so a success leaves the list empty and the count check below fails.
        AppFactory.instance().invokeJsSDKAsync(context, "sdp.uc", "getCurrentUser", new JSONObject(), callBack);
        // Polls for up to 20 rounds of 100 ms until a failure arrives. The exact count of 1 then
        // also catches a failure reported twice.
        for (int round = 0; round < 20 && failures.isEmpty(); round++) {
            Thread.sleep(100);
        }
        assertEquals(1, failures.size());
    }

    @Test
    public void failedFetchAnswersWithTheCodeAndMessageOfTheErrorTable() throws Exception {
        waitForInjection();
        SmcContext context = new SmcContext(RuntimeEnvironment.getApplication());
        final List<JSONObject> failures = new ArrayList<JSONObject>();
        // No context is registered on this server, so every path answers 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            IMulInstanceDelegate http = AppFactory.instance().newInstance("sdp.httpclient", new JSONObject());
            IJsCallBack callBack = new IJsCallBack() {
                @Override
                public void success(String result) {
                }

                @Override
                public void success(JSONObject result) {
                }

                @Override
                public void fail(String result) {
                }

                @Override
                public void fail(JSONObject result) {
                    failures.add(result);
                }
            };
            // no url, then no such path on the server: the client reports the 404 as a failed request
            http.invokeJsSDKAsync(context, "get", new JSONObject(), callBack);
            http.invokeJsSDKAsync(context, "get",
                    new JSONObject().put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing"), callBack);
        } finally {
            server.stop(0);
        }
        assertEquals(2, failures.size());
        // The first failure comes from the missing url and the second from the 404. The client
        // maps the 404 to the catch-all code and message asserted last.
        assertEquals("INVALID_URL", failures.get(0).getString("code"));
        assertEquals("URL非法", failures.get(0).getString("message"));
        assertEquals("UNKNOW_ERROR", failures.get(1).getString("code"));
        assertEquals("其他错误", failures.get(1).getString("message"));
    }

    @Test
    public void aDataLayerWithASourceOfNoKnownTypeIsNotBuilt() {
        DataLayerBase.DataLayerDefine define = new DataLayerBase.DataLayerDefine();
        // The define has a single source, typed rest, and the test expects buildDataLayer to
        // return null for it.
        define.addDataSource("base").setType("rest");
        assertNull(DataLayerBase.buildDataLayer(define));
    }
}
