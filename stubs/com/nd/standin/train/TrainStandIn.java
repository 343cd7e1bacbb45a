// Stand-in for the train certification server of com.nd.hy.e.train.certification.data (the "train2_host" of the
// learning hub com.nd.hy.elearning, read by TrainLaunchUtil.initPlatform: the trains the list page pages through,
// and the server clock it syncs with), held in memory. Served by StandInServer under /train/
// (service.json: train2_host = http://127.0.0.1:18093/train).
package com.nd.standin.train;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trains in the order they were added, each with its tags, its user count and the time it runs. The list
 * (/v1/trains/pages) is filtered by status_type (0 all, 1 under way, 2 not started, 3 ended: from the train's
 * begin and end against the clock) and by tag_ids (a train carrying every tag asked for), sorted by order_by
 * (0 as added, 1 newest added first, 2 most users first), paged by page (from 0) and size, and gives the total
 * it holds after filtering. /v1/server/serverTime gives this machine's clock.
 */
public final class TrainStandIn implements HttpHandler {

    public static final String ROOT = "/train";
    private static final String TRAINS = ROOT + "/v1/trains/pages";
    private static final String SERVER_TIME = ROOT + "/v1/server/serverTime";

    /** A train as the stand-in keeps it. */
    private static final class Train {
        final String id;
        final String title;
        final String description;
        final int userCount;
        final long begin;
        final long end;
        final List<String> tags;
        final int added;

        Train(String id, String title, String description, int userCount, long begin, long end, List<String> tags,
              int added) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.userCount = userCount;
            this.begin = begin;
            this.end = end;
            this.tags = tags;
            this.added = added;
        }

        int status(long now) {
            return now < begin ? 2 : now >= end ? 3 : 1;
        }
    }

    private static final Map<String, Train> TRAIN_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Train>());

    private TrainStandIn() {
    }

    public static void install() {
        StandInServer.route(TRAINS, new TrainStandIn());
        StandInServer.route(SERVER_TIME, new TrainStandIn());
    }

    public static void clear() {
        TRAIN_MAP.clear();
    }

    /** A train that runs from begin to end (ms since the epoch), carrying the given search tags. */
    public static void addTrain(String id, String title, String description, int userCount, long begin, long end,
                                String... tagIds) {
        synchronized (TRAIN_MAP) {
            TRAIN_MAP.put(id, new Train(id, title, description, userCount, begin, end,
                    new ArrayList<String>(Arrays.asList(tagIds)), TRAIN_MAP.size()));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 405, "TRAIN/METHOD_NOT_ALLOWED", ex.getRequestMethod() + " " + path);
        } else if (SERVER_TIME.equals(path)) {
            // the client reads it as yyyy-MM-dd'T'HH:mm:ss in its own zone
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            StandInServer.json(ex, 200, body);
        } else if (TRAINS.equals(path)) {
            Map<String, String> query = StandInServer.query(ex);
            int page = number(query.get("page"), 0);
            int size = number(query.get("size"), 20);
            int orderBy = number(query.get("order_by"), 0);
            int statusType = number(query.get("status_type"), 0);
            List<String> tagIds = values(ex, "tag_ids");
            long now = System.currentTimeMillis();
            List<Train> held = new ArrayList<Train>();
            synchronized (TRAIN_MAP) {
                for (Train train : TRAIN_MAP.values()) {
                    if ((statusType == 0 || train.status(now) == statusType) && train.tags.containsAll(tagIds)) {
                        held.add(train);
                    }
                }
            }
            if (orderBy == 1) {
                Collections.sort(held, new Comparator<Train>() {
                    @Override
                    public int compare(Train a, Train b) {
                        return b.added - a.added;
                    }
                });
            } else if (orderBy == 2) {
                Collections.sort(held, new Comparator<Train>() {
                    @Override
                    public int compare(Train a, Train b) {
                        return b.userCount != a.userCount ? b.userCount - a.userCount : a.added - b.added;
                    }
                });
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = Math.max(page, 0) * size; i < held.size() && items.size() < size; i++) {
                items.add(json(held.get(i)));
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("total", held.size());
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else {
            StandInServer.error(ex, 404, "TRAIN/API_NOT_FOUND", "GET " + path);
        }
    }

    private static Map<String, Object> json(Train train) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", train.id);
        item.put("title", train.title);
        item.put("description", train.description);
        item.put("user_count", train.userCount);
        return item;
    }

    /** Every value of a query parameter the request repeats (a list: tag_ids=a&tag_ids=b), empty ones left out. */
    private static List<String> values(HttpExchange ex, String name) throws UnsupportedEncodingException {
        List<String> found = new ArrayList<String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return found;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!value.isEmpty()) {
                    found.add(value);
                }
            }
        }
        return found;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
