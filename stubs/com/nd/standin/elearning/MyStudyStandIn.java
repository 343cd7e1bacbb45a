// Stand-in for the my-study server of com.nd.hy.android.elearning.mystudy (the "emylearn_host" and
// "emylearn_service_host" of com.nd.sdp.component.ele-my-study): a user's study units by group, from the courses the
// e-learning stand-in holds (ElearningStandIn) and the user's progress in them, the my-study search page's keyword
// search over those courses, the user's study figures and the entries an admin sets for the page. Served by
// StandInServer under /mystudy/ (service.json: emylearn_host and emylearn_service_host =
// http://127.0.0.1:18093/mystudy).
package com.nd.standin.elearning;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * GET /v2/users/{user_id}/studies/group_name?status=..&group_name=course_group&size=&page=: the user's courses whose
 * status is among those asked (0 not begun, 1 under way, 2 finished), paged.
 * GET /v1/mine/resources/search?key=&custom_types=a,b&page_no=&page_size=: the caller's courses whose title holds the
 * key, as the "auxo-open-course" kind when it is asked, paged, with their count.
 * GET /v1/mine/studies/statistic: the caller's study figures (ElearningStandIn.statistic).
 * GET /v1/project: the page's entries the admin set (an entry not set keeps the page's own); GET /v1/types?type=:
 * whether the admin opened the type.
 */
public final class MyStudyStandIn implements HttpHandler {

    public static final String ROOT = "/mystudy";
    private static final String SEARCH = "/v1/mine/resources/search";
    private static final String COURSE = "auxo-open-course";

    private static final Map<Integer, Map<String, Object>> MODULES =
            Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Object>>());
    private static final Set<String> OPEN_TYPES = Collections.synchronizedSet(new HashSet<String>());

    private MyStudyStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/v2/users/", new MyStudyStandIn());
        StandInServer.route(ROOT + SEARCH, new MyStudyStandIn());
        StandInServer.route(ROOT + "/v1/", new MyStudyStandIn());
    }

    /** An entry of the page as the admin sets it: type 1 questions, 8 ranking, 16 vouchers; status 1 shows it. */
    public static void setModule(int type, String name, int status) {
        Map<String, Object> module = new LinkedHashMap<String, Object>();
        module.put("name", name);
        module.put("type", type);
        module.put("status", status);
        MODULES.put(type, module);
    }

    /** Opens or closes a type (such as "measurement", the evaluation entry) as the admin does. */
    public static void setTypeOpen(String type, boolean open) {
        if (open) {
            OPEN_TYPES.add(type);
        } else {
            OPEN_TYPES.remove(type);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals(ROOT + SEARCH)) {
            search(ex);
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(ROOT + "/v1/")) {
            page(ex, ex.getRequestURI().getPath().substring(ROOT.length()));
            return;
        }
        // v2, users, {user_id}, studies, group_name
        String[] p = ex.getRequestURI().getPath().substring(ROOT.length() + 1).split("/");
        if (p.length != 5 || !"studies".equals(p[3]) || !"group_name".equals(p[4]) || !"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 404, "MYSTUDY/API_NOT_FOUND", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        long uid;
        try {
            uid = Long.parseLong(p[2]);
        } catch (NumberFormatException e) {
            StandInServer.error(ex, 400, "MYSTUDY/INVALID_ARGUMENT", "user " + p[2]);
            return;
        }
        // status repeats (status=0&status=1), so the raw query is read for it
        Set<Integer> statuses = new HashSet<Integer>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("status=")) {
                statuses.add(Integer.valueOf(pair.substring("status=".length())));
            }
        }
        Map<String, String> query = StandInServer.query(ex);
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> course : ElearningStandIn.studies(uid)) {
            if (statuses.isEmpty() || statuses.contains(course.get("status"))) {
                matching.add(course);
            }
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = page * size; i >= 0 && i < matching.size() && items.size() < size; i++) {
            Map<String, Object> course = matching.get(i);
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("title", course.get("title"));
            info.put("description", course.get("description"));
            Map<String, Object> courseExtra = new LinkedHashMap<String, Object>();
            courseExtra.put("period", String.valueOf((Integer) course.get("total_time") / 3600.0));
            courseExtra.put("resource_total_count", String.valueOf(course.get("resource_total_count")));
            courseExtra.put("user_count", String.valueOf(course.get("user_count")));
            info.put("extra", courseExtra);
            Map<String, Object> mine = new LinkedHashMap<String, Object>();
            mine.put("finish_resource_count", String.valueOf(course.get("finish_resource_count")));
            mine.put("last_study_resource_id", course.get("last_study_resource_id"));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", course.get("id") + "-" + uid);
            item.put("user_id", String.valueOf(uid));
            item.put("unit_id", course.get("id"));
            item.put("unit_type", "business_course");
            item.put("progress", course.get("progress_percent"));
            item.put("status", course.get("status"));
            item.put("extra", mine);
            item.put("unit_info", info);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", matching.size());
        StandInServer.json(ex, 200, body);
    }

    /** The my-study page's figures and entries. */
    private static void page(HttpExchange ex, String path) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (!"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 404, "MYSTUDY/API_NOT_FOUND", ex.getRequestMethod() + " " + path);
        } else if (path.equals("/v1/mine/studies/statistic")) {
            StandInServer.json(ex, 200, ElearningStandIn.statistic(StandInCaller.uid(ex)));
        } else if (path.equals("/v1/project")) {
            synchronized (MODULES) {
                body.put("module_settings", new ArrayList<Object>(MODULES.values()));
            }
            StandInServer.json(ex, 200, body);
        } else if (path.equals("/v1/types")) {
            String type = StandInServer.query(ex).get("type");
            body.put("type", type);
            body.put("is_open", OPEN_TYPES.contains(type) ? 1 : 0);
            StandInServer.json(ex, 200, body);
        } else {
            StandInServer.error(ex, 404, "MYSTUDY/API_NOT_FOUND", "GET " + path);
        }
    }

    private static void search(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        String key = query.get("key");
        String types = query.get("custom_types");
        if (!"GET".equals(ex.getRequestMethod()) || key == null) {
            StandInServer.error(ex, 400, "MYSTUDY/INVALID_ARGUMENT", "key required");
            return;
        }
        int size = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : 10;
        int page = query.containsKey("page_no") ? Integer.parseInt(query.get("page_no")) : 0;
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        if (types == null || Arrays.asList(types.split(",")).contains(COURSE)) {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> course : ElearningStandIn.studies(StandInCaller.uid(ex))) {
                if (((String) course.get("title")).toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                    found.add(course);
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = page * size; i >= 0 && i < found.size() && items.size() < size; i++) {
                Map<String, Object> course = found.get(i);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", course.get("id"));
                item.put("name", course.get("title"));
                item.put("description", course.get("description"));
                item.put("custom_type", COURSE);
                item.put("user_count", course.get("user_count"));
                item.put("study_hour", (Integer) course.get("total_time") / 3600.0);
                items.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("count", found.size());
            result.put("items", items);
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("custom_type", COURSE);
            group.put("result", result);
            results.add(group);
        }
        StandInServer.json(ex, 200, results);
    }
}
