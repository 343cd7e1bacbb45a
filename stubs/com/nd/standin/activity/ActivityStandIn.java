// Stand-in for the activity server of com.nd.sdf.activity (activities and sign-ups) and the app list server of
// com.nd.android.appbox (the app box), held in memory. Served by StandInServer under /activity/v0.2/ and
// /appbox/v0.1/ (service.json: activity_url of com.nd.social.activity = http://127.0.0.1:18093/activity/v0.2/,
// applist_url of com.nd.social.appbox = http://127.0.0.1:18093/appbox/v0.1/).
package com.nd.standin.activity;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests act for the signed-in user (signIn). Signing up is open between an activity's sign-up dates while
 * its seats (apply_limit, 0 for no limit) last; an activity that needs approval keeps the sign-up waiting
 * (status 1), any other accepts it at once (status 2).
 */
public final class ActivityStandIn {

    public static final String ACTIVITY_PREFIX = "/activity/v0.2/";
    public static final String APPBOX_PREFIX = "/appbox/v0.1/";
    public static final int WAITING = 1;
    public static final int ACCEPTED = 2;

    /** An activity as the stand-in keeps it. */
    public static final class Activity {
        public final String id;
        public final String name;
        public final long beginApply;
        public final long endApply;
        public final boolean requireApprove;
        public final int seats;
        final Map<Long, Integer> signUps = new ConcurrentHashMap<Long, Integer>();

        Activity(String id, String name, long beginApply, long endApply, boolean requireApprove, int seats) {
            this.id = id;
            this.name = name;
            this.beginApply = beginApply;
            this.endApply = endApply;
            this.requireApprove = requireApprove;
            this.seats = seats;
        }
    }

    private static final Map<String, Activity> ACTIVITIES = Collections.synchronizedMap(new LinkedHashMap<String, Activity>());
    private static final Map<String, List<Map<String, Object>>> APP_CATEGORIES =
            Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());
    private static volatile long sUid;

    private ActivityStandIn() {
    }

    public static void install() {
        StandInServer.route(ACTIVITY_PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                activity(exchange);
            }
        });
        StandInServer.route(APPBOX_PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                appbox(exchange);
            }
        });
    }

    // ---- what the stand-in holds ----

    public static void clear() {
        ACTIVITIES.clear();
        APP_CATEGORIES.clear();
        sUid = 0;
    }

    /** The user the requests come from. */
    public static void signIn(long uid) {
        sUid = uid;
    }

    /** An activity whose sign-up runs from beginApply to endApply (ms), taking place a day after that. */
    public static void addActivity(String id, String name, long beginApply, long endApply, boolean requireApprove,
                                   int seats) {
        ACTIVITIES.put(id, new Activity(id, name, beginApply, endApply, requireApprove, seats));
    }

    /** The sign-up status of a user (0: none, WAITING, ACCEPTED). */
    public static int signUp(String activityId, long uid) {
        Integer status = ACTIVITIES.get(activityId).signUps.get(uid);
        return status == null ? 0 : status;
    }

    /** An app of the app box: type 1 web, 2 cmp page or event, 3 app centre, 4 other app. */
    public static void addApp(String category, String id, String name, int type, String address) {
        synchronized (APP_CATEGORIES) {
            if (!APP_CATEGORIES.containsKey(category)) {
                APP_CATEGORIES.put(category, new ArrayList<Map<String, Object>>());
            }
            Map<String, Object> app = new LinkedHashMap<String, Object>();
            app.put("id", id);
            app.put("name", name);
            app.put("type", type);
            app.put("address", address);
            app.put("icon", "");
            app.put("version", 1);
            APP_CATEGORIES.get(category).add(app);
        }
    }

    // ---- activity endpoints ----

    private static void activity(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(ACTIVITY_PREFIX.length());
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/");
        Map<String, String> q = StandInServer.query(ex);
        if (path.equals("activities") && "GET".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            synchronized (ACTIVITIES) {
                for (Activity activity : ACTIVITIES.values()) {
                    items.add(activityJson(activity));
                }
            }
            int offset = (int) number(q.get("$offset"));
            int limit = (int) number(q.get("$limit"));
            int end = limit <= 0 ? items.size() : Math.min(items.size(), offset + limit);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("count", items.size());
            body.put("items", offset >= items.size() ? new ArrayList<Object>() : items.subList(offset, end));
            StandInServer.json(ex, 200, body);
        } else if (p.length == 2 && p[0].equals("activities") && "GET".equals(method)) {
            Activity activity = ACTIVITIES.get(p[1]);
            if (activity == null) {
                StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + p[1]);
            } else {
                StandInServer.json(ex, 200, activityJson(activity));
            }
        } else if (p.length == 3 && p[0].equals("users") && p[2].equals("activities") && "GET".equals(method)) {
            long uid = number(p[1]);
            List<Object> items = new ArrayList<Object>();
            synchronized (ACTIVITIES) {
                for (Activity activity : ACTIVITIES.values()) {
                    if (activity.signUps.containsKey(uid)) {
                        items.add(activityJson(activity));
                    }
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("count", items.size());
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else if (path.equals("applications") && "POST".equals(method)) {
            signUp(ex);
        } else {
            StandInServer.error(ex, 404, "ACT/API_NOT_FOUND", method + " " + path);
        }
    }

    private static synchronized void signUp(HttpExchange ex) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        Activity activity = ACTIVITIES.get(String.valueOf(body.get("activity_id")));
        long uid = body.get("uid") == null ? sUid : number(body.get("uid"));
        long now = System.currentTimeMillis();
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + body.get("activity_id"));
        } else if (now < activity.beginApply || now > activity.endApply) {
            StandInServer.error(ex, 400, "ACT/APPLY_TIME_INVALID", "sign-up is closed");
        } else if (activity.signUps.containsKey(uid)) {
            StandInServer.error(ex, 400, "ACT/ALREADY_APPLIED", "already signed up");
        } else if (activity.seats > 0 && activity.signUps.size() >= activity.seats) {
            StandInServer.error(ex, 400, "ACT/APPLY_LIMIT_EXCEEDED", "no seats left");
        } else {
            int status = activity.requireApprove ? WAITING : ACCEPTED;
            activity.signUps.put(uid, status);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("id", activity.id + "-" + uid);
            result.put("apply_id", activity.id + "-" + uid);
            result.put("activity_id", activity.id);
            result.put("uid", String.valueOf(uid));
            result.put("status", status);
            StandInServer.json(ex, 201, result);
        }
    }

    private static Map<String, Object> activityJson(Activity activity) {
        long now = System.currentTimeMillis();
        long begin = activity.endApply + 24L * 3600 * 1000;
        Integer mine = activity.signUps.get(sUid);
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", activity.id);
        a.put("activity_id", activity.id);
        a.put("name", activity.name);
        a.put("description", activity.name);
        a.put("begin_date", begin);
        a.put("end_date", begin + 3600 * 1000);
        a.put("apply_begin_date", activity.beginApply);
        a.put("apply_end_date", activity.endApply);
        a.put("apply_limit", activity.seats);
        a.put("require_approve", activity.requireApprove ? 1 : 0);
        a.put("creator", String.valueOf(sUid));
        a.put("status", now < begin ? 0 : 1);
        a.put("apply_status", mine == null ? 0 : mine);
        a.put("apply_num", activity.signUps.size());
        a.put("allow_apply", 1);
        a.put("html", "");
        a.put("show_apply_form", 0);
        a.put("created_at", activity.beginApply);
        a.put("updated_at", activity.beginApply);
        return a;
    }

    // ---- app box endpoints ----

    private static void appbox(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(APPBOX_PREFIX.length());
        if (path.equals("applists/Android")) {
            List<Object> categories = new ArrayList<Object>();
            synchronized (APP_CATEGORIES) {
                for (Map.Entry<String, List<Map<String, Object>>> category : APP_CATEGORIES.entrySet()) {
                    Map<String, Object> c = new LinkedHashMap<String, Object>();
                    c.put("category_name", category.getKey());
                    c.put("items", new ArrayList<Object>(category.getValue()));
                    categories.add(c);
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("platform", "Android");
            body.put("locale", "zh-CN");
            body.put("categories", categories);
            StandInServer.json(ex, 200, body);
        } else {
            StandInServer.error(ex, 404, "APPBOX/API_NOT_FOUND", ex.getRequestMethod() + " " + path);
        }
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
