// Part of the stand-ins for the microblog, interaction and forum servers (see MicroblogStandIn): what their
// endpoints share: the caller's user id, path splitting and list bodies.
package com.nd.standin.social;

import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the social stand-ins. */
public final class SocialStandIns {

    private SocialStandIns() {
    }

    /**
     * Installs the microblog, interaction, forum and page endpoints, and the content service's upload that microblog
     * pictures go through, and starts the server.
     */
    public static void start() throws IOException {
        MicroblogStandIn.install();
        AlbumStandIn.install();
        PageStandIn.install();
        InteractionStandIn.install();
        ForumStandIn.install();
        StandInServer.start();
    }

    /** Path segments after the prefix, without empty ones (never empty: "" for the bare prefix). */
    static String[] path(HttpExchange ex, String prefix) {
        String path = ex.getRequestURI().getPath().substring(prefix.length()).replaceAll("/+", "/");
        path = path.replaceAll("^/|/$", "");
        return path.split("/");
    }

    /** The user whose live token signs the request; 0 when none. */
    static long uid(HttpExchange ex) {
        return StandInCaller.uid(ex);
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static long number(Object value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Map<String, Object> list(List<Object> items) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", items.size());
        return body;
    }
}
