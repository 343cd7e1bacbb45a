// Stand-in for the open course server of com.nd.sdp.android.opencourses (the "eopencourses_host" of
// com.nd.sdp.component.open-courses: the open course search, and the special-train (question bank) list with its
// question totals and the caller's done counts, which the component asks when it is set up as a PR train list),
// held in memory. Served by StandInServer under
// /opencourse/ (service.json: eopencourses_host = http://127.0.0.1:18093/opencourse).
package com.nd.standin.opencourse;

import com.nd.standin.server.StandInCaller;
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
 * <p>
 * Special trains belong to a project (the identifier the list asks for); each is a top-level train or a child of
 * one (parent_id), and each holds its number of questions. /question_counts gives each train's count
 * ("target" is its identifier); /study_records/counts gives the caller's completed questions (event_type
 * "complete") of the project's trains, paged by offset and limit.
 */
public final class OpenCourseStandIn implements HttpHandler {

    public static final String ROOT = "/opencourse";
    private static final String SEARCH = ROOT + "/v1/open_courses/search";
    private static final String SPECIAL_TRAINS = ROOT + "/v1/special_trains/";
    private static final String QUESTION_COUNTS = SPECIAL_TRAINS + "question_counts";
    private static final String RECORD_COUNTS = ROOT + "/v1/study_records/counts";

    /** A special train (question bank) of a project. */
    private static final class SpecialTrain {
        final String project;
        final String identifier;
        final String parentId;
        final String title;
        final int questions;

        SpecialTrain(String project, String identifier, String parentId, String title, int questions) {
            this.project = project;
            this.identifier = identifier;
            this.parentId = parentId;
            this.title = title;
            this.questions = questions;
        }
    }

    /** A question a user completed in a special train. */
    private static final class Done {
        final String project;
        final long uid;
        final String trainId;
        final String questionId;

        Done(String project, long uid, String trainId, String questionId) {
            this.project = project;
            this.uid = uid;
            this.trainId = trainId;
            this.questionId = questionId;
        }
    }

    private static final List<SpecialTrain> TRAINS = Collections.synchronizedList(new ArrayList<SpecialTrain>());
    private static final List<Done> DONE = Collections.synchronizedList(new ArrayList<Done>());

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
        StandInServer.route(SPECIAL_TRAINS, new OpenCourseStandIn());
        StandInServer.route(RECORD_COUNTS, new OpenCourseStandIn());
    }

    public static void clear() {
        COURSES.clear();
        TRAINS.clear();
        DONE.clear();
    }

    /** A special train of a project with its number of questions; parentId null for a top-level one. */
    public static void addSpecialTrain(String project, String identifier, String parentId, String title,
                                       int questions) {
        TRAINS.add(new SpecialTrain(project, identifier, parentId, title, questions));
    }

    /** A question a user completed in a special train of a project. */
    public static void addDone(String project, long uid, String trainId, String questionId) {
        DONE.add(new Done(project, uid, trainId, questionId));
    }

    public static void addCourse(String id, String name, String description, String period, int enrolments,
                                 String... tagIds) {
        COURSES.put(id, new OpenCourse(id, name, description, period, enrolments, Arrays.asList(tagIds)));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && QUESTION_COUNTS.equals(path)) {
            questionCounts(ex);
            return;
        } else if ("GET".equals(ex.getRequestMethod()) && RECORD_COUNTS.equals(path)) {
            doneCounts(ex);
            return;
        } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith(SPECIAL_TRAINS)
                && path.indexOf('/', SPECIAL_TRAINS.length()) < 0) {
            specialTrains(ex, path.substring(SPECIAL_TRAINS.length()));
            return;
        }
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

    /** The project's top-level special trains, each with its children. */
    private static void specialTrains(HttpExchange ex, String project) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        synchronized (TRAINS) {
            for (SpecialTrain train : TRAINS) {
                if (train.project.equals(project) && train.parentId == null) {
                    Map<String, Object> item = json(train);
                    List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
                    for (SpecialTrain child : TRAINS) {
                        if (child.project.equals(project) && train.identifier.equals(child.parentId)) {
                            children.add(json(child));
                        }
                    }
                    item.put("children", children);
                    items.add(item);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> json(SpecialTrain train) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("identifier", train.identifier);
        item.put("title", train.title);
        item.put("parent_id", train.parentId);
        return item;
    }

    private static void questionCounts(HttpExchange ex) throws IOException {
        String project = StandInServer.query(ex).get("project");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        synchronized (TRAINS) {
            for (SpecialTrain train : TRAINS) {
                if (train.project.equals(project)) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("target", train.identifier);
                    item.put("count", train.questions);
                    items.add(item);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    private static void doneCounts(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        String project = query.get("project_id");
        long uid = StandInCaller.uid(ex);
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 100);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        if ("complete".equals(query.get("event_type"))) {
            synchronized (DONE) {
                for (Done done : DONE) {
                    if (done.project.equals(project) && done.uid == uid) {
                        Map<String, Object> data = new LinkedHashMap<String, Object>();
                        data.put("completeState", 1);
                        data.put("typeId", done.trainId);
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("identifier", done.questionId);
                        item.put("user_id", String.valueOf(uid));
                        item.put("project_id", project);
                        item.put("data", data);
                        all.add(item);
                    }
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            items.add(all.get(i));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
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
