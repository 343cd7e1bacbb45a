// Stand-in for the open course server of com.nd.sdp.android.opencourses (the "eopencourses_host" of
// com.nd.sdp.component.open-courses: the open course search), held in memory. Served by StandInServer under
// /opencourse/ (service.json: eopencourses_host = http://127.0.0.1:18093/opencourse).
package com.nd.standin.opencourse;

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
 * Open courses are listed in the order they were added; the search pages through them by offset and limit
 * and gives the total the server holds.
 */
public final class OpenCourseStandIn implements HttpHandler {

    public static final String ROOT = "/opencourse";
    private static final String SEARCH = ROOT + "/v1/open_courses/search";

    /** An open course as the stand-in keeps it. */
    private static final class OpenCourse {
        final String id;
        final String name;
        final String description;
        final String period;
        final int enrolments;

        OpenCourse(String id, String name, String description, String period, int enrolments) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.period = period;
            this.enrolments = enrolments;
        }
    }

    private static final Map<String, OpenCourse> COURSES =
            Collections.synchronizedMap(new LinkedHashMap<String, OpenCourse>());

    private OpenCourseStandIn() {
    }

    public static void install() {
        StandInServer.route(SEARCH, new OpenCourseStandIn());
    }

    public static void clear() {
        COURSES.clear();
    }

    public static void addCourse(String id, String name, String description, String period, int enrolments) {
        COURSES.put(id, new OpenCourse(id, name, description, period, enrolments));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) || !SEARCH.equals(ex.getRequestURI().getPath())) {
            StandInServer.error(ex, 404, "OPENCOURSE/API_NOT_FOUND",
                    ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        Map<String, String> query = StandInServer.query(ex);
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 10);
        List<OpenCourse> all;
        synchronized (COURSES) {
            all = new ArrayList<OpenCourse>(COURSES.values());
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            OpenCourse course = all.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", course.id);
            item.put("name", course.name);
            item.put("description", course.description);
            item.put("period", course.period);
            item.put("enrolment_count", course.enrolments);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
