// Stand-in for the IM public-account (official account) server of nd.sdp.android.im.contact.psp, held in memory:
// the accounts it recommends. Served by StandInServer under /psp/v1.8/ (service.json: PSP_URL of com.nd.social.im
// = http://127.0.0.1:18093/psp/v1.8).
package com.nd.standin.psp;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Recommended accounts are listed in the order they were added, paged by $offset and $limit ("if": more follow). */
public final class PspStandIn implements HttpHandler {

    public static final String PREFIX = "/psp/v1.8/";

    private static final List<Map<String, Object>> RECOMMENDED =
            Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private PspStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new PspStandIn());
    }

    public static void clear() {
        RECOMMENDED.clear();
    }

    public static void recommend(long oaId, String name, String description) {
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        account.put("oa_id", oaId);
        account.put("oa_name", name);
        account.put("description", description);
        account.put("app_id", "app" + oaId);
        account.put("uri", oaId);
        account.put("type", "PSP");
        account.put("conv_id", "psp" + oaId);
        RECOMMENDED.add(account);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        if (!"GET".equals(ex.getRequestMethod()) || !"api/oas/recommends".equals(path)) {
            StandInServer.error(ex, 404, "PSP/NOT_FOUND", "no endpoint " + ex.getRequestURI().getPath());
            return;
        }
        Map<String, String> q = StandInServer.query(ex);
        int offset = q.containsKey("$offset") ? Integer.parseInt(q.get("$offset")) : 0;
        int limit = q.containsKey("$limit") ? Integer.parseInt(q.get("$limit")) : 20;
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int total;
        synchronized (RECOMMENDED) {
            total = RECOMMENDED.size();
            for (int i = offset; i < total && i < offset + limit; i++) {
                items.add(RECOMMENDED.get(i));
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("if", offset + items.size() < total ? 1 : 0);
        StandInServer.json(ex, 200, body);
    }
}
