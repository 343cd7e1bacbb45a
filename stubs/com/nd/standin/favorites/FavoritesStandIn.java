// Stand-in for the favourites server of com.nd.module_collections (FavoriteOperator): favourites added,
// listed (newest first, paged by since_id, searched by keyword), their status by source and deleted, held in
// memory. Served by StandInServer under /favorites/ (service.json: COLLECTION_ENVKEY of com.nd.social.collection
// = http://127.0.0.1:18093/favorites/v0.1).
package com.nd.standin.favorites;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each source is favoured once: adding a source again answers the favourite it already has. */
public final class FavoritesStandIn {

    public static final String PREFIX = "/favorites/v0.1/favorites";

    /** Favourites, oldest first. */
    private static final List<Map<String, Object>> FAVORITES = new ArrayList<Map<String, Object>>();
    private static long sNextId = 1;
    private static int sAddRequests;

    private FavoritesStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                FavoritesStandIn.handle(exchange);
            }
        });
    }

    public static synchronized void clear() {
        FAVORITES.clear();
        sNextId = 1;
        sAddRequests = 0;
    }

    /** Titles of the favourites held, newest first. */
    public static synchronized List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (int i = FAVORITES.size() - 1; i >= 0; i--) {
            titles.add(String.valueOf(FAVORITES.get(i).get("title")));
        }
        return titles;
    }

    /** The id of the favourite of the source, null when it is not favoured. */
    public static synchronized String favId(String sourceId) {
        for (Map<String, Object> fav : FAVORITES) {
            if (sourceId.equals(fav.get("source_id"))) {
                return String.valueOf(fav.get("fav_id"));
            }
        }
        return null;
    }

    /** How many add requests arrived, refused ones included. */
    public static synchronized int addRequests() {
        return sAddRequests;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rest = ex.getRequestURI().getPath().substring(PREFIX.length());
        if (rest.isEmpty() && "GET".equals(method)) {
            list(ex, StandInServer.query(ex));
        } else if (rest.isEmpty() && "POST".equals(method)) {
            add(ex, StandInServer.jsonBody(ex));
        } else if ("/actions/status".equals(rest) && "POST".equals(method)) {
            status(ex, StandInServer.jsonBody(ex));
        } else if (rest.matches("/\\d+") && "DELETE".equals(method)) {
            delete(ex, Long.parseLong(rest.substring(1)));
        } else {
            StandInServer.error(ex, 404, "FAV/NOT_FOUND", "no endpoint " + method + " " + rest);
        }
    }

    private static synchronized void list(HttpExchange ex, Map<String, String> query) throws IOException {
        int limit = number(query.get("$limit"), 20);
        int offset = number(query.get("$offset"), 0);
        String sinceId = query.get("since_id");
        String keyword = query.get("keyword");
        String tag = query.get("tag");
        boolean started = sinceId == null || sinceId.isEmpty();
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int skipped = 0;
        for (int i = FAVORITES.size() - 1; i >= 0 && items.size() < limit; i--) {
            Map<String, Object> fav = FAVORITES.get(i);
            if (!started) {
                started = String.valueOf(fav.get("fav_id")).equals(sinceId);
                continue;
            }
            if (keyword != null && !String.valueOf(fav.get("title")).contains(keyword)
                    && !String.valueOf(fav.get("content")).contains(keyword)) {
                continue;
            }
            if (tag != null && !(fav.get("tags") instanceof List && ((List<?>) fav.get("tags")).contains(tag))) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            items.add(fav);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("items", items);
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void add(HttpExchange ex, Map<String, Object> body) throws IOException {
        sAddRequests++;
        Object sourceId = body.get("source_id");
        Object type = body.get("content_type");
        if (sourceId == null || String.valueOf(sourceId).isEmpty() || type == null) {
            StandInServer.error(ex, 400, "FAV/INVALID_ARGUMENT", "source_id and content_type are required");
            return;
        }
        for (Map<String, Object> fav : FAVORITES) {
            if (String.valueOf(sourceId).equals(fav.get("source_id"))) {
                StandInServer.json(ex, 200, fav);
                return;
            }
        }
        Map<String, Object> fav = new LinkedHashMap<String, Object>();
        long now = System.currentTimeMillis();
        fav.put("fav_id", String.valueOf(sNextId++));
        fav.put("source_id", String.valueOf(sourceId));
        fav.put("title", body.get("title"));
        fav.put("icon", body.get("icon"));
        fav.put("content_type", String.valueOf(type));
        fav.put("content", body.get("content"));
        fav.put("tags", body.get("tags"));
        fav.put("create_time", now);
        fav.put("update_time", now);
        FAVORITES.add(fav);
        StandInServer.json(ex, 201, fav);
    }

    private static synchronized void status(HttpExchange ex, Map<String, Object> body) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Object ids = body.get("source_ids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("source_id", String.valueOf(id));
                item.put("fav_id", 0);
                item.put("count", 0);
                for (Map<String, Object> fav : FAVORITES) {
                    if (String.valueOf(id).equals(fav.get("source_id"))) {
                        item.put("fav_id", Long.parseLong(String.valueOf(fav.get("fav_id"))));
                        item.put("count", 1);
                    }
                }
                items.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("total", items.size());
        answer.put("items", items);
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void delete(HttpExchange ex, long favId) throws IOException {
        for (int i = 0; i < FAVORITES.size(); i++) {
            if (String.valueOf(favId).equals(FAVORITES.get(i).get("fav_id"))) {
                FAVORITES.remove(i);
                ex.sendResponseHeaders(204, -1);
                return;
            }
        }
        StandInServer.error(ex, 404, "FAV/NOT_FOUND", "no favourite " + favId);
    }
}
