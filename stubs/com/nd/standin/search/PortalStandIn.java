// Stand-in for the portal server of the shared search page (com.nd.sdp.android.common.search_widget: its
// PortalDao, the "host" of com.nd.sdp.component.search-widget), held in memory. Served by StandInServer under
// /search/v0.1/ (service.json: host = http://127.0.0.1:18093/search/v0.1).
package com.nd.standin.search;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET api/portals?portal_codes=a,b answers the held portals of those codes, in the order asked; a code it
 * holds no portal of is left out, so with none held the list is empty.
 */
public final class PortalStandIn implements HttpHandler {

    public static final String PREFIX = "/search/v0.1/";

    private static final Map<String, Map<String, Object>> PORTALS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    private PortalStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new PortalStandIn());
    }

    /** A portal whose search box hints at keywordDesc; it names no sources, so the page keeps its registered ones. */
    public static void addPortal(String code, String keywordDesc) {
        Map<String, Object> portal = new LinkedHashMap<String, Object>();
        portal.put("portal_code", code);
        portal.put("keyword_desc", keywordDesc);
        portal.put("keyword_status", 1);
        portal.put("history_status", 0);
        portal.put("suggest_status", 0);
        portal.put("source_items", new ArrayList<String>());
        portal.put("suggest_items", new ArrayList<Object>());
        PORTALS.put(code, portal);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!"GET".equals(exchange.getRequestMethod()) || !"api/portals".equals(path)) {
            StandInServer.error(exchange, 404, "STANDIN/NOT_FOUND", "no endpoint " + path);
            return;
        }
        String codes = StandInServer.query(exchange).get("portal_codes");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (String code : codes == null ? new String[0] : codes.split(",")) {
            Map<String, Object> portal = PORTALS.get(code);
            if (portal != null) {
                items.add(portal);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        StandInServer.json(exchange, 200, body);
    }
}
