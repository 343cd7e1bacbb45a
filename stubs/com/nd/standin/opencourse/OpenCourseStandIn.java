// Stand-in for the open course server of com.nd.sdp.android.opencourses (the "eopencourses_host" of
// com.nd.sdp.component.open-courses: the open course search), held in memory. Served by StandInServer under
// /opencourse/ (service.json: eopencourses_host = http://127.0.0.1:18093/opencourse).
package com.nd.standin.opencourse;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Open courses are listed in the order they were added; the search keeps those carrying every tag the request
 * names (tag_ids, repeated), pages through them by offset and limit and gives the total of those kept.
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
        final List<String> tagIds;

        OpenCourse(String id, String name, String description, String period, int enrolments, List<String> tagIds) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.period = period;
            this.enrolments = enrolments;
            this.tagIds = tagIds;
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

    public static void addCourse(String id, String name, String description, String period, int enrolments,
                                 String... tagIds) {
        COURSES.put(id, new OpenCourse(id, name, description, period, enrolments, Arrays.asList(tagIds)));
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
        List<String> tagIds = tagIds(ex);
        List<OpenCourse> all = new ArrayList<OpenCourse>();
        synchronized (COURSES) {
            for (OpenCourse course : COURSES.values()) {
                if (course.tagIds.containsAll(tagIds)) {
                    all.add(course);
                }
            }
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

    /** The tag_ids the request repeats (StandInServer.query keeps one value per name). */
    private static List<String> tagIds(HttpExchange ex) throws IOException {
        List<String> tagIds = new ArrayList<String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("tag_ids=")) {
                    tagIds.add(URLDecoder.decode(pair.substring("tag_ids=".length()), "UTF-8"));
                }
            }
        }
        return tagIds;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
