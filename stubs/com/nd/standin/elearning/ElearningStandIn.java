// Stand-in for the e-learning course server of com.nd.hy.android.elearning.course (the "ecourse_host" of
// com.nd.sdp.component.elearning-course: course search, course details), held in memory. Served by StandInServer
// under /elearn/ (service.json: ecourse_host = http://127.0.0.1:18093/elearn).
package com.nd.standin.elearning;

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
 * Courses are listed in the order they were added; the search pages through them by offset and limit and
 * gives the total the server holds.
 */
public final class ElearningStandIn implements HttpHandler {

    public static final String ROOT = "/elearn";
    private static final String COURSES = ROOT + "/v1/courses/";

    /** A course as the stand-in keeps it. */
    private static final class Course {
        final String id;
        final String title;
        final String description;
        final int totalSeconds;

        Course(String id, String title, String description, int totalSeconds) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.totalSeconds = totalSeconds;
        }
    }

    private static final Map<String, Course> COURSE_MAP =
            Collections.synchronizedMap(new LinkedHashMap<String, Course>());

    private ElearningStandIn() {
    }

    public static void install() {
        StandInServer.route(COURSES, new ElearningStandIn());
    }

    public static void clear() {
        COURSE_MAP.clear();
    }

    public static void addCourse(String id, String title, String description, int totalSeconds) {
        COURSE_MAP.put(id, new Course(id, title, description, totalSeconds));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(COURSES.length());
        if (!"GET".equals(ex.getRequestMethod()) || rest.isEmpty() || rest.contains("/")) {
            StandInServer.error(ex, 404, "ELEARNING/API_NOT_FOUND", ex.getRequestMethod() + " " + rest);
        } else if ("search".equals(rest)) {
            search(ex);
        } else {
            Course course = COURSE_MAP.get(rest);
            if (course == null) {
                StandInServer.error(ex, 404, "ELEARNING/COURSE_NOT_FOUND", "no course " + rest);
            } else {
                StandInServer.json(ex, 200, details(course));
            }
        }
    }

    private static void search(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 10);
        List<Course> all;
        synchronized (COURSE_MAP) {
            all = new ArrayList<Course>(COURSE_MAP.values());
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            Course course = all.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", course.id);
            item.put("title", course.title);
            item.put("description", course.description);
            item.put("total_time", course.totalSeconds);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> details(Course course) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", course.id);
        info.put("title", course.title);
        info.put("description", course.description);
        return info;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
