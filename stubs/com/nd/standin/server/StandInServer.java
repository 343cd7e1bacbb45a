// Stand-in for the app's servers (user centre and the others at placeholder hosts), which can't be had:
// one small HTTP server on this machine (127.0.0.1:PORT) that tests and ./start launch. The app's config
// (assets/app_factory/app/service.json) points each host at it. Each part adds its endpoints under a path
// prefix with route(); they answer from what the stand-in holds and what the requests carry.
package com.nd.standin.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one stand-in server. start() is idempotent; routes are matched by the longest path prefix.
 */
public final class StandInServer {

    /** The port the app's config names (service.json: http://127.0.0.1:18093/...). */
    public static final int PORT = 18093;
    public static final String HOST = "127.0.0.1";

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<String, HttpHandler>();
    private static HttpServer sServer;

    private StandInServer() {
    }

    /** Base url of the server, ending in "/". */
    public static String baseUrl() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    /**
     * Starts the server with every part's endpoints, once per process. Another process holding the
     * port (a parallel test JVM) is waited for, up to 10 minutes.
     */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        UcStandIn.install();
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            } catch (BindException e) {
                if (attempt >= 1200) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "standin-server");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        sServer = server;
    }

    /** Stops the server and frees the port for the next test JVM. */
    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** Adds the handler of a path prefix, e.g. "/v0.93/" for the user centre. */
    public static synchronized void route(String pathPrefix, HttpHandler handler) {
        ROUTES.put(pathPrefix, handler);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HttpHandler best = null;
        int bestLength = -1;
        synchronized (StandInServer.class) {
            for (Map.Entry<String, HttpHandler> entry : ROUTES.entrySet()) {
                if (path.startsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
                    best = entry.getValue();
                    bestLength = entry.getKey().length();
                }
            }
        }
        try {
            if (best == null) {
                error(exchange, 404, "STANDIN/NOT_FOUND", "no endpoint " + path);
            } else {
                best.handle(exchange);
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "STANDIN/SERVER_ERROR", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- helpers for the endpoints ----

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    public static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /** The JSON object the request carries (empty when there is no body). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> jsonBody(HttpExchange exchange) throws IOException {
        String body = body(exchange);
        if (body.trim().isEmpty()) {
            return new LinkedHashMap<String, Object>();
        }
        return MAPPER.readValue(body, Map.class);
    }

    /** Decoded query parameters. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                result.put(key, value);
            } catch (IllegalArgumentException e) {
                result.put(pair, "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    public static void json(HttpExchange exchange, int status, Object value) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(value);
        if (Boolean.getBoolean("standin.log")) {
            System.err.println("standin: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status
                    + (status >= 400 ? " " + new String(bytes, "UTF-8") : ""));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** An error answer in the body form the app's REST client reads: {"code", "message"}. */
    public static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", code);
        body.put("message", message);
        json(exchange, status, body);
    }
}
