// Part of the stand-ins for the microblog, interaction and forum servers (see MicroblogStandIn): what their
// endpoints share: the caller's user id from the request's MAC token (asked of the user-centre stand-in), path
// splitting and list bodies.
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the social stand-ins. */
public final class SocialStandIns {

    private static final Pattern TOKEN_ID = Pattern.compile("id=\"([^\"]*)\"");
    private static final Map<String, Long> UIDS = new ConcurrentHashMap<String, Long>();

    private SocialStandIns() {
    }

    /** Installs the microblog, interaction and forum endpoints and starts the server. */
    public static void start() throws IOException {
        MicroblogStandIn.install();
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

    /**
     * The user whose live token signs the request (Authorization: MAC id="token",...), as the user centre
     * knows it; 0 when there is none or it is not live.
     */
    static long uid(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = header == null ? null : TOKEN_ID.matcher(header);
        if (m == null || !m.find()) {
            return 0;
        }
        String token = m.group(1);
        Long known = UIDS.get(token);
        if (known != null) {
            return known;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(StandInServer.baseUrl() + "v0.93/tokens/" + token
                    + "/actions/valid").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.getOutputStream().close();
            if (conn.getResponseCode() != 200) {
                return 0;
            }
            InputStream in = conn.getInputStream();
            Map<?, ?> body = StandInServer.mapper().readValue(in, Map.class);
            in.close();
            long uid = Long.parseLong(String.valueOf(body.get("user_id")));
            UIDS.put(token, uid);
            return uid;
        } catch (IOException e) {
            return 0;
        } catch (NumberFormatException e) {
            return 0;
        }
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
