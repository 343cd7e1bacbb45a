// Part of the stand-in server (see StandInServer): who sent a request. The app's REST client signs each request
// with the signed-in user's MAC token (Authorization: MAC id="token",...); the user-centre stand-in knows whose
// token it is. Used by the endpoints that answer per user (microblog, forum, conference, sign-in).
package com.nd.standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The user id behind a request's token. */
public final class StandInCaller {

    private static final Pattern TOKEN_ID = Pattern.compile("id=\"([^\"]*)\"");
    private static final Map<String, Long> UIDS = new ConcurrentHashMap<String, Long>();

    private StandInCaller() {
    }

    /** The user whose live token signs the request, asked of the user centre's token check; 0 when none. */
    public static long uid(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = header == null ? null : TOKEN_ID.matcher(header);
        return m != null && m.find() ? uidOfToken(m.group(1)) : 0;
    }

    /** The user of a live access token; 0 when it is not live. */
    public static long uidOfToken(String token) {
        Long known = UIDS.get(token);
        if (known != null && UcStandIn.isTokenLive(token)) {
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
}
