// Stand-in for the activity server of com.nd.sdf.activity (activities, sign-ups, check-ins, participants, photos,
// types, areas, server time) and the app list server of com.nd.android.appbox (the app box), held in memory. Served
// by StandInServer under /activity/v0.2/ and /appbox/v0.1/ (service.json: activity_url of com.nd.social.activity =
// http://127.0.0.1:18093/activity/v0.2/, applist_url of com.nd.social.appbox = http://127.0.0.1:18093/appbox/v0.1/).
package com.nd.standin.activity;

import com.nd.standin.content.ContentStandIn;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests act for the signed-in user (signIn). Signing up is open between an activity's sign-up dates while
 * its seats (apply_limit, 0 for no limit) last; an activity that needs approval keeps the sign-up waiting
 * (status 1), any other accepts it at once (status 2); quitting leaves it at status 4. An activity whose creator set
 * an apply form takes only sign-ups that send its fields, and the user may send them again. An accepted participant
 * checks in and then out while the activity runs. Only its creator deletes an activity; a photo is deleted by its
 * uploader or the creator. Lists take the app's $filter ("name like x", "type_id eq 3", "begin_date le ..."
 * joined by " and ").
 */
public final class ActivityStandIn {

    public static final String ACTIVITY_PREFIX = "/activity/v0.2/";
    public static final String APPBOX_PREFIX = "/appbox/v0.1/";
    public static final int WAITING = 1;
    public static final int ACCEPTED = 2;
    public static final int QUIT = 4;
    private static final long DAY = 24L * 3600 * 1000;

    /** An activity as the stand-in keeps it. */
    public static final class Activity {
        public final String id;
        public final String name;
        public final long beginApply;
        public final long endApply;
        public final boolean requireApprove;
        public final int seats;
        final long creator;
        final long createdAt = System.currentTimeMillis();
        volatile long begin;
        volatile long end;
        volatile long typeId;
        volatile List<Long> applyAreas = new ArrayList<Long>();
        volatile String place = "";
        /** Where the place lies on the map, null for unknown. */
        volatile String latitude;
        volatile String longitude;
        volatile String description;
        /** The apply form (HTML) its creator set, null for none. */
        volatile String applyForm;
        final Map<Long, Apply> signUps = new ConcurrentHashMap<Long, Apply>();
        final List<Map<String, Object>> images = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

        Activity(String id, String name, long beginApply, long endApply, boolean requireApprove, int seats, long creator) {
            this.id = id;
            this.name = name;
            this.beginApply = beginApply;
            this.endApply = endApply;
            this.requireApprove = requireApprove;
            this.seats = seats;
            this.creator = creator;
            this.description = name;
            this.begin = endApply + DAY;
            this.end = begin + 3600 * 1000;
        }
    }

    /** A user's sign-up to an activity. */
    static final class Apply {
        final String id;
        final long uid;
        final long appliedAt = System.currentTimeMillis();
        volatile int status;
        volatile Long signInAt;
        volatile Long signOutAt;
        /** The fields of the apply form it was sent with. */
        volatile Map<String, Object> form;

        Apply(String id, long uid, int status) {
            this.id = id;
            this.uid = uid;
            this.status = status;
        }
    }

    private static final AtomicLong IDS = new AtomicLong(100);
    private static final Map<String, Activity> ACTIVITIES = Collections.synchronizedMap(new LinkedHashMap<String, Activity>());
    private static final Map<String, List<Map<String, Object>>> APP_CATEGORIES =
            Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());
    private static final Map<Long, String> TYPES = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
    /** area id -> {parent id, name} */
    private static final Map<Long, Object[]> AREAS = Collections.synchronizedMap(new LinkedHashMap<Long, Object[]>());
    private static volatile long sUid;

    private ActivityStandIn() {
    }

    public static void install() {
        ContentStandIn.install();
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
        TYPES.clear();
        AREAS.clear();
        sUid = 0;
    }

    /** The user the requests come from. */
    public static void signIn(long uid) {
        sUid = uid;
    }

    /**
     * An activity created by the signed-in user whose sign-up runs from beginApply to endApply (ms), taking place a
     * day after that.
     */
    public static void addActivity(String id, String name, long beginApply, long endApply, boolean requireApprove,
                                   int seats) {
        ACTIVITIES.put(id, new Activity(id, name, beginApply, endApply, requireApprove, seats, sUid));
    }

    /** Moves an activity's own dates (ms), e.g. to one under way. */
    public static void setDates(String id, long begin, long end) {
        Activity activity = ACTIVITIES.get(id);
        activity.begin = begin;
        activity.end = end;
    }

    /** Gives an activity a type (see addType). */
    public static void setType(String id, long typeId) {
        ACTIVITIES.get(id).typeId = typeId;
    }

    /** Limits an activity's sign-up to the given areas (see addArea). */
    public static void limitToAreas(String id, Long... areaIds) {
        List<Long> areas = new ArrayList<Long>();
        Collections.addAll(areas, areaIds);
        ACTIVITIES.get(id).applyAreas = areas;
    }

    /** Where an activity takes place and what it is about. */
    public static void describe(String id, String place, String description) {
        ACTIVITIES.get(id).place = place;
        ACTIVITIES.get(id).description = description;
    }

    /** Where an activity's place lies on the map. */
    public static void locate(String id, double latitude, double longitude) {
        ACTIVITIES.get(id).latitude = String.valueOf(latitude);
        ACTIVITIES.get(id).longitude = String.valueOf(longitude);
    }

    /** The apply form (HTML, its fields sent by @submit.js) that the creator sets; sign-ups then carry its fields. */
    public static void setApplyForm(String id, String html) {
        ACTIVITIES.get(id).applyForm = html;
    }

    /** The fields a user's sign-up form carried, null for none. */
    public static Map<String, Object> form(String activityId, long uid) {
        Apply apply = ACTIVITIES.get(activityId).signUps.get(uid);
        return apply == null ? null : apply.form;
    }

    /** An activity type. */
    public static void addType(long typeId, String name) {
        TYPES.put(typeId, name);
    }

    /** An area under parentId (0 for a nation). */
    public static void addArea(long areaId, long parentId, String name) {
        AREAS.put(areaId, new Object[]{parentId, name});
    }

    /** A user's sign-up made earlier (status WAITING or ACCEPTED). */
    public static void addSignUp(String activityId, long uid, int status) {
        ACTIVITIES.get(activityId).signUps.put(uid, new Apply(String.valueOf(IDS.incrementAndGet()), uid, status));
    }

    /** What ./start shows (alice, 1001, signed in): types, areas, one activity open for sign-up, one under way. */
    public static void seedForStart() {
        long now = System.currentTimeMillis();
        signIn(1001);
        addType(1, "Sports");
        addType(2, "Culture");
        addArea(86, 0, "China");
        addArea(350000, 86, "Fujian");
        addArea(350100, 350000, "Fuzhou");
        addActivity("101", "Spring hike", now - DAY, now + DAY, false, 0);
        setType("101", 1);
        describe("101", "West hills", "A morning walk up the hills.");
        locate("101", 26.08, 119.30);
        addActivity("102", "Book club", now - 3 * DAY, now - DAY, false, 0);
        setType("102", 2);
        setDates("102", now - 3600 * 1000, now + 2 * 3600 * 1000);
        addSignUp("102", 1001, ACCEPTED);
        addSignUp("102", 1002, ACCEPTED);
        addActivity("103", "Harbour walk", now - DAY, now + 2 * DAY, true, 20);
        limitToAreas("103", 350100L);
    }

    /** The sign-up status of a user (0: none, WAITING, ACCEPTED, QUIT). */
    public static int signUp(String activityId, long uid) {
        Apply apply = ACTIVITIES.get(activityId).signUps.get(uid);
        return apply == null ? 0 : apply.status;
    }

    /** Whether the activity is still held. */
    public static boolean exists(String activityId) {
        return ACTIVITIES.containsKey(activityId);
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
        // the nations' URL carries a double slash (".../v0.2//areas/nations")
        String path = ex.getRequestURI().getPath().substring(ACTIVITY_PREFIX.length()).replaceAll("/+", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/");
        Map<String, String> q = StandInServer.query(ex);
        if ((path.equals("activities") || path.equals("activities/hot") || path.equals("activities/search"))
                && "GET".equals(method)) {
            list(ex, q, path.endsWith("hot"));
        } else if (p.length == 2 && p[0].equals("activities") && "GET".equals(method)) {
            Activity activity = ACTIVITIES.get(p[1]);
            if (activity == null) {
                StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + p[1]);
            } else {
                StandInServer.json(ex, 200, activityJson(activity));
            }
        } else if (p.length == 2 && p[0].equals("activities") && "DELETE".equals(method)) {
            deleteActivity(ex, p[1]);
        } else if (p.length == 3 && p[0].equals("activities") && p[2].equals("users") && "GET".equals(method)) {
            users(ex, p[1], q);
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
        } else if (path.equals("applications") && "PUT".equals(method)) {
            editForm(ex);
        } else if ((p.length == 5 || p.length == 6 && p[5].equals("quit")) && p[0].equals("applications")
                && p[1].equals("activity") && p[3].equals("user") && "DELETE".equals(method)) {
            cancel(ex, p[2], number(p[4]), p.length == 6);
        } else if (path.equals("signs") && "POST".equals(method)) {
            sign(ex, StandInServer.jsonBody(ex));
        } else if (path.equals("images/sessions") && "GET".equals(method)) {
            session(ex);
        } else if (p.length == 3 && p[0].equals("images") && p[1].equals("activity") && "GET".equals(method)) {
            images(ex, p[2], q);
        } else if (path.equals("images") && "POST".equals(method)) {
            addImage(ex, StandInServer.jsonBody(ex));
        } else if (p.length == 2 && p[0].equals("images") && "DELETE".equals(method)) {
            deleteImage(ex, p[1]);
        } else if (path.equals("servertime") && "GET".equals(method)) {
            long now = System.currentTimeMillis();
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", now);
            body.put("ms_format", now);
            StandInServer.json(ex, 200, body);
        } else if (path.equals("activityTypes") && "GET".equals(method)) {
            types(ex, q);
        } else if (path.equals("areas/nations") && "GET".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            for (Long id : areaIds()) {
                if ((Long) AREAS.get(id)[0] == 0) {
                    items.add(areaJson(id, false));
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else if (p.length == 3 && p[0].equals("areas") && p[2].equals("trees") && "GET".equals(method)) {
            long id = number(p[1]);
            if (!AREAS.containsKey(id)) {
                StandInServer.error(ex, 404, "ACT/AREA_NOT_FOUND", "no area " + p[1]);
            } else {
                StandInServer.json(ex, 200, areaJson(id, true));
            }
        } else if (path.equals("areas") && "GET".equals(method)) {
            areas(ex, q);
        } else {
            StandInServer.error(ex, 404, "ACT/API_NOT_FOUND", method + " " + path);
        }
    }

    /** The activities that pass the $filter, paged; the hot list puts the most signed-up first. */
    private static void list(HttpExchange ex, Map<String, String> q, boolean hot) throws IOException {
        String filter = q.get("$filter") != null ? q.get("$filter") : q.get("filter");
        List<Activity> found = new ArrayList<Activity>();
        synchronized (ACTIVITIES) {
            for (Activity activity : ACTIVITIES.values()) {
                if (matches(activityJson(activity), filter)) {
                    found.add(activity);
                }
            }
        }
        if (hot) {
            Collections.sort(found, new Comparator<Activity>() {
                @Override
                public int compare(Activity a, Activity b) {
                    return b.signUps.size() - a.signUps.size();
                }
            });
        }
        List<Object> items = new ArrayList<Object>();
        for (Activity activity : page(found, q)) {
            items.add(activityJson(activity));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", found.size());
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    private static void deleteActivity(HttpExchange ex, String id) throws IOException {
        Activity activity = ACTIVITIES.get(id);
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + id);
        } else if (activity.creator != sUid) {
            StandInServer.error(ex, 403, "ACT/FORBIDDEN", "only the creator deletes an activity");
        } else {
            ACTIVITIES.remove(id);
            StandInServer.json(ex, 200, activityJson(activity));
        }
    }

    /** A user's own sign-up form sent again with new fields. */
    @SuppressWarnings("unchecked")
    private static synchronized void editForm(HttpExchange ex) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        Activity activity = ACTIVITIES.get(String.valueOf(body.get("activity_id")));
        long uid = body.get("uid") == null ? sUid : number(body.get("uid"));
        Apply apply = activity == null ? null : activity.signUps.get(uid);
        if (apply == null || apply.form == null) {
            StandInServer.error(ex, 404, "ACT/APPLY_NOT_FOUND", "no sign-up form of " + uid);
        } else if (uid != sUid) {
            StandInServer.error(ex, 403, "ACT/FORBIDDEN", "not your sign-up");
        } else if (!(body.get("model_fields") instanceof Map)) {
            StandInServer.error(ex, 400, "ACT/APPLY_FORM_REQUIRED", "the form's fields are missing");
        } else {
            apply.form = (Map<String, Object>) body.get("model_fields");
            StandInServer.json(ex, 200, applyJson(activity, apply));
        }
    }

    @SuppressWarnings("unchecked")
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
        } else if (activity.applyForm != null && !(body.get("model_fields") instanceof Map)) {
            StandInServer.error(ex, 400, "ACT/APPLY_FORM_REQUIRED", "the activity's apply form is to be sent");
        } else {
            Apply apply = new Apply(String.valueOf(IDS.incrementAndGet()), uid,
                    activity.requireApprove ? WAITING : ACCEPTED);
            apply.form = activity.applyForm == null ? null : (Map<String, Object>) body.get("model_fields");
            activity.signUps.put(uid, apply);
            StandInServer.json(ex, 201, applyJson(activity, apply));
        }
    }

    /** Cancels a sign-up not yet under way, or (quit) leaves an accepted one. */
    private static synchronized void cancel(HttpExchange ex, String activityId, long uid, boolean quit) throws IOException {
        Activity activity = ACTIVITIES.get(activityId);
        Apply apply = activity == null ? null : activity.signUps.get(uid);
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + activityId);
        } else if (apply == null || apply.status == QUIT) {
            StandInServer.error(ex, 404, "ACT/APPLY_NOT_FOUND", "no sign-up of " + uid);
        } else if (uid != sUid && activity.creator != sUid) {
            StandInServer.error(ex, 403, "ACT/FORBIDDEN", "not your sign-up");
        } else if (quit && apply.status != ACCEPTED) {
            StandInServer.error(ex, 400, "ACT/APPLY_NOT_APPROVED", "only an accepted sign-up is quit");
        } else if (!quit && System.currentTimeMillis() >= activity.begin) {
            StandInServer.error(ex, 400, "ACT/ACTIVITY_STARTED", "the activity has begun");
        } else {
            if (quit) {
                apply.status = QUIT;
            } else {
                activity.signUps.remove(uid);
            }
            StandInServer.json(ex, 200, applyJson(activity, apply));
        }
    }

    /** Checks in (sign_type 1) or out (2) at an activity under way; outside its time a warning_type 2 answers. */
    private static synchronized void sign(HttpExchange ex, Map<String, Object> body) throws IOException {
        Activity activity = ACTIVITIES.get(String.valueOf(body.get("activity_id")));
        long uid = body.get("uid") == null ? sUid : number(body.get("uid"));
        int type = (int) number(body.get("sign_type"));
        Apply apply = activity == null ? null : activity.signUps.get(uid);
        long now = System.currentTimeMillis();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("activity_id", body.get("activity_id"));
        answer.put("uid", String.valueOf(uid));
        answer.put("sign_type", type);
        answer.put("lng", body.get("lng"));
        answer.put("lat", body.get("lat"));
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + body.get("activity_id"));
        } else if (uid != sUid) {
            StandInServer.error(ex, 403, "ACT/FORBIDDEN", "a user checks in for himself");
        } else if (apply == null || apply.status != ACCEPTED) {
            StandInServer.error(ex, 403, "ACT/APPLY_NOT_APPROVED", "not an accepted participant");
        } else if (type != 1 && type != 2) {
            StandInServer.error(ex, 400, "ACT/INVALID_SIGN_TYPE", "sign_type is 1 or 2");
        } else if (type == 1 && apply.signInAt != null || type == 2 && apply.signOutAt != null) {
            StandInServer.error(ex, 400, "ACT/ALREADY_SIGNED", "already done");
        } else if (type == 2 && apply.signInAt == null) {
            StandInServer.error(ex, 400, "ACT/NOT_SIGNED_IN", "check in first");
        } else if (now < activity.begin || now > activity.end) {
            answer.put("warning_type", 2);
            StandInServer.json(ex, 200, answer);
        } else {
            if (type == 1) {
                apply.signInAt = now;
            } else {
                apply.signOutAt = now;
            }
            String id = String.valueOf(IDS.incrementAndGet());
            answer.put("id", id);
            answer.put("activity_sign_id", id);
            answer.put("created_at", now);
            answer.put("warning_type", 0);
            StandInServer.json(ex, 201, answer);
        }
    }

    /** The participants (sign-ups) of an activity, by sign-up time ($orderby "created_at desc|asc"). */
    private static void users(HttpExchange ex, String activityId, Map<String, String> q) throws IOException {
        Activity activity = ACTIVITIES.get(activityId);
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + activityId);
            return;
        }
        List<Apply> applies = new ArrayList<Apply>(activity.signUps.values());
        Collections.sort(applies, new Comparator<Apply>() {
            @Override
            public int compare(Apply a, Apply b) {
                return Long.compare(a.appliedAt, b.appliedAt) != 0 ? Long.compare(a.appliedAt, b.appliedAt)
                        : Long.compare(a.uid, b.uid);
            }
        });
        if (String.valueOf(q.get("$orderby")).endsWith("desc")) {
            Collections.reverse(applies);
        }
        List<Object> items = new ArrayList<Object>();
        for (Apply apply : page(applies, q)) {
            Map<String, Object> user = applyJson(activity, apply);
            user.put("role", apply.uid == activity.creator ? 1 : 0);
            user.put("sign_in_at", apply.signInAt);
            user.put("sign_out_at", apply.signOutAt);
            items.add(user);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", applies.size());
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    /** An upload session of the content service (the net disk's), for activity photos. */
    @SuppressWarnings("unchecked")
    private static void session(HttpExchange ex) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl()
                + ContentStandIn.NETDISK_PREFIX.substring(1) + "session").openConnection();
        InputStream in = c.getInputStream();
        Map<String, Object> netdisk = StandInServer.mapper().readValue(in, Map.class);
        in.close();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", netdisk.get("session"));
        body.put("path", netdisk.get("path"));
        StandInServer.json(ex, 200, body);
    }

    private static void images(HttpExchange ex, String activityId, Map<String, String> q) throws IOException {
        Activity activity = ACTIVITIES.get(activityId);
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + activityId);
            return;
        }
        List<Map<String, Object>> images;
        synchronized (activity.images) {
            images = new ArrayList<Map<String, Object>>(activity.images);
        }
        if (!String.valueOf(q.get("$orderby")).endsWith("asc")) {
            Collections.reverse(images);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", images.size());
        body.put("items", page(images, q));
        StandInServer.json(ex, 200, body);
    }

    /** A photo (a content service dentry id) added by a participant or the creator. */
    private static void addImage(HttpExchange ex, Map<String, Object> body) throws IOException {
        Activity activity = ACTIVITIES.get(String.valueOf(body.get("activity_id")));
        String imageId = body.get("image_id") == null ? "" : String.valueOf(body.get("image_id")).trim();
        Apply apply = activity == null ? null : activity.signUps.get(sUid);
        if (activity == null) {
            StandInServer.error(ex, 404, "ACT/ACTIVITY_NOT_FOUND", "no activity " + body.get("activity_id"));
        } else if (imageId.isEmpty()) {
            StandInServer.error(ex, 400, "ACT/INVALID_IMAGE", "an image needs image_id");
        } else if (activity.creator != sUid && (apply == null || apply.status != ACCEPTED)) {
            StandInServer.error(ex, 403, "ACT/FORBIDDEN", "only participants add photos");
        } else {
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("image_id", imageId);
            image.put("uid", String.valueOf(sUid));
            image.put("activity_id", activity.id);
            image.put("created_at", System.currentTimeMillis());
            activity.images.add(image);
            StandInServer.json(ex, 201, image);
        }
    }

    private static void deleteImage(HttpExchange ex, String imageId) throws IOException {
        synchronized (ACTIVITIES) {
            for (Activity activity : ACTIVITIES.values()) {
                synchronized (activity.images) {
                    for (Map<String, Object> image : activity.images) {
                        if (imageId.equals(image.get("image_id"))) {
                            if (activity.creator != sUid && !String.valueOf(sUid).equals(image.get("uid"))) {
                                StandInServer.error(ex, 403, "ACT/FORBIDDEN", "not your photo");
                            } else {
                                activity.images.remove(image);
                                StandInServer.json(ex, 200, image);
                            }
                            return;
                        }
                    }
                }
            }
        }
        StandInServer.error(ex, 404, "ACT/IMAGE_NOT_FOUND", "no image " + imageId);
    }

    private static void types(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> all = new ArrayList<Object>();
        synchronized (TYPES) {
            for (Map.Entry<Long, String> type : TYPES.entrySet()) {
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("id", String.valueOf(type.getKey()));
                t.put("type_id", type.getKey());
                t.put("type_name", type.getValue());
                all.add(t);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", all.size());
        body.put("items", page(all, q));
        StandInServer.json(ex, 200, body);
    }

    /** Areas whose fields pass the filter ("area_id eq 5", "area_name eq Fuzhou"). */
    private static void areas(HttpExchange ex, Map<String, String> q) throws IOException {
        String filter = q.get("$filter") != null ? q.get("$filter") : q.get("filter");
        List<Object> found = new ArrayList<Object>();
        for (Long id : areaIds()) {
            Map<String, Object> area = areaJson(id, false);
            if (matches(area, filter)) {
                found.add(area);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", found.size());
        body.put("items", page(found, q));
        StandInServer.json(ex, 200, body);
    }

    private static List<Long> areaIds() {
        synchronized (AREAS) {
            return new ArrayList<Long>(AREAS.keySet());
        }
    }

    private static Map<String, Object> areaJson(long id, boolean tree) {
        Object[] area = AREAS.get(id);
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", String.valueOf(id));
        a.put("area_id", id);
        a.put("locale", "zh-CN");
        a.put("area_name", area[1]);
        a.put("parent_id", area[0]);
        if (tree) {
            List<Object> sub = new ArrayList<Object>();
            for (Long child : areaIds()) {
                if ((Long) AREAS.get(child)[0] == id) {
                    sub.add(areaJson(child, true));
                }
            }
            a.put("sub", sub);
        }
        return a;
    }

    private static Map<String, Object> applyJson(Activity activity, Apply apply) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", apply.id);
        result.put("apply_id", apply.id);
        result.put("activity_id", activity.id);
        result.put("uid", String.valueOf(apply.uid));
        result.put("status", apply.status);
        result.put("applied_at", apply.appliedAt);
        result.put("approved_at", apply.status == ACCEPTED ? apply.appliedAt : null);
        if (apply.form != null) {
            result.put("model_fields", apply.form);
        }
        return result;
    }

    private static Map<String, Object> activityJson(Activity activity) {
        long now = System.currentTimeMillis();
        Apply mine = activity.signUps.get(sUid);
        int accepted = 0;
        for (Apply apply : activity.signUps.values()) {
            accepted += apply.status == ACCEPTED ? 1 : 0;
        }
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", activity.id);
        a.put("activity_id", activity.id);
        a.put("name", activity.name);
        a.put("description", activity.description);
        a.put("geo_name", activity.place);
        if (activity.latitude != null) {
            a.put("show_map", 1);
            a.put("geo_lat", activity.latitude);
            a.put("geo_lng", activity.longitude);
        }
        if (activity.typeId != 0) {
            a.put("type_id", String.valueOf(activity.typeId));
            a.put("type_name", TYPES.get(activity.typeId));
        }
        a.put("begin_date", activity.begin);
        a.put("end_date", activity.end);
        a.put("apply_begin_date", activity.beginApply);
        a.put("apply_end_date", activity.endApply);
        a.put("apply_limit", activity.seats);
        a.put("join_limit", activity.seats);
        a.put("require_approve", activity.requireApprove ? 1 : 0);
        a.put("creator", String.valueOf(activity.creator));
        a.put("status", now < activity.begin ? 0 : now <= activity.end ? 1 : 2);
        a.put("apply_status", mine == null ? 0 : mine.status);
        a.put("apply_num", activity.signUps.size());
        a.put("join_num", accepted);
        a.put("allow_apply", 1);
        a.put("html", encode(html(activity)));
        a.put("show_apply_form", activity.applyForm == null ? 0 : 1);
        a.put("apply_form_html", activity.applyForm == null ? "" : encode(activity.applyForm));
        a.put("show_apply_form_info", mine != null && mine.form != null ? 1 : 0);
        a.put("show_users", 1);
        a.put("show_images", 1);
        a.put("enable_sign", 1);
        a.put("show_sign_in", 1);
        a.put("show_sign_out", 1);
        a.put("sign_in_at", mine == null ? null : mine.signInAt);
        a.put("sign_out_at", mine == null ? null : mine.signOutAt);
        a.put("apply_areas", activity.applyAreas);
        a.put("created_at", activity.createdAt);
        a.put("updated_at", activity.createdAt);
        return a;
    }

    /** The detail page of an activity: its name, times, place and description. */
    private static String html(Activity activity) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        return "<h3>" + escape(activity.name) + "</h3><p>" + format.format(new Date(activity.begin)) + " - "
                + format.format(new Date(activity.end)) + "</p><p>" + escape(activity.place) + "</p><p>"
                + escape(activity.description) + "</p>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** URL-encoded, as the app decodes the html it is sent. */
    private static String encode(String html) {
        try {
            return URLEncoder.encode(html, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a JSON object passes an OData-like filter: "field op value" conditions joined by " and ". */
    private static boolean matches(Map<String, Object> item, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        for (String condition : filter.trim().split("(?i)\\s+and\\s+")) {
            String[] c = condition.trim().split("\\s+", 3);
            if (c.length < 3) {
                continue;
            }
            Object field = item.get(c[0].toLowerCase(Locale.ROOT));
            String op = c[1].toLowerCase(Locale.ROOT);
            String value = c[2].replaceAll("^'(.*)'$", "$1");
            if (op.equals("like")) {
                if (field == null || !String.valueOf(field).toLowerCase(Locale.ROOT)
                        .contains(value.replace("%", "").toLowerCase(Locale.ROOT))) {
                    return false;
                }
                continue;
            }
            int cmp;
            if (field instanceof Number) {
                Long v = time(value);
                if (v == null) {
                    return false;
                }
                cmp = Long.compare(((Number) field).longValue(), v);
            } else {
                cmp = String.valueOf(field).compareTo(value);
            }
            boolean ok = op.equals("eq") ? cmp == 0 : op.equals("ne") ? cmp != 0 : op.equals("gt") ? cmp > 0
                    : op.equals("ge") ? cmp >= 0 : op.equals("lt") ? cmp < 0 : !op.equals("le") || cmp <= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** A number, or a date ("yyyy-MM-dd..." ISO 8601) as ms; null when neither. */
    private static Long time(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            for (String format : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(format, Locale.ROOT).parse(value.trim()).getTime();
                } catch (ParseException ignored) {
                    // the next format
                }
            }
            return null;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int offset = (int) Math.max(0, number(q.get("$offset")));
        int limit = (int) number(q.get("$limit"));
        int end = limit <= 0 ? all.size() : Math.min(all.size(), offset + limit);
        return offset >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(offset, end));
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
