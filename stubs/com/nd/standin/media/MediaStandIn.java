// Stand-in for the media host that a course's video and audio files are on (their play urls, under /media/ of
// StandInServer). The video player's checker fetches a file before it plays it: this host answers the files it
// holds with their media type and no bytes; the host's media player (Robolectric's, given the media by the caller)
// plays them.
package com.nd.standin.media;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MediaStandIn implements HttpHandler {

    private static final String ROOT = "/media/";
    private static final Map<String, String> FILES = new ConcurrentHashMap<String, String>();

    public static void install() {
        StandInServer.route(ROOT, new MediaStandIn());
    }

    /** A file the host holds, e.g. "hello.mp4", with its media type (video/mp4, audio/mpeg). */
    public static void addFile(String name, String contentType) {
        FILES.put(name, contentType);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String type = FILES.get(exchange.getRequestURI().getPath().substring(ROOT.length()));
        if (type == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, -1);
    }
}
