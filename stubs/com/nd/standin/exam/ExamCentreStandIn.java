// Stand-in for the exam centre server of com.nd.hy.android.e.exam.center (the "eassessment_host" of
// com.nd.elearning.exam-center: my exams, an exam's details for the user, server time), held in memory. Served by
// StandInServer under /exam-center/ (service.json: eassessment_host = http://127.0.0.1:18093/exam-center).
package com.nd.standin.exam;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exams are listed in the order they were added, paged by page and size; an exam's state (waiting, under way,
 * finished) follows from its times and the server's clock. The user has taken none of them.
 */
public final class ExamCentreStandIn implements HttpHandler {

    public static final String ROOT = "/exam-center";
    private static final String MY_EXAMS = ROOT + "/v1/exam_center/m/exams";
    private static final String EXAMS = ROOT + "/v1/m/exams/";
    private static final String SERVER_TIME = ROOT + "/v1/server_time";

    private static final int WAITING = 50;
    private static final int UNDER_WAY = 60;
    private static final int FINISHED = 70;
    /** The user's state in an exam they have not started yet. */
    private static final int USER_READY = 4;

    /** An exam as the stand-in keeps it. */
    private static final class Exam {
        final String id;
        final String title;
        final int questionCount;
        final int durationSeconds;
        final long begin;
        final long end;

        Exam(String id, String title, int questionCount, int durationSeconds, long begin, long end) {
            this.id = id;
            this.title = title;
            this.questionCount = questionCount;
            this.durationSeconds = durationSeconds;
            this.begin = begin;
            this.end = end;
        }
    }

    private static final Map<String, Exam> EXAM_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Exam>());

    private ExamCentreStandIn() {
    }

    public static void install() {
        ExamCentreStandIn handler = new ExamCentreStandIn();
        StandInServer.route(MY_EXAMS, handler);
        StandInServer.route(EXAMS, handler);
        StandInServer.route(SERVER_TIME, handler);
    }

    public static void clear() {
        EXAM_MAP.clear();
    }

    public static void addExam(String id, String title, int questionCount, int durationSeconds, long begin, long end) {
        EXAM_MAP.put(id, new Exam(id, title, questionCount, durationSeconds, begin, end));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 405, "EXAM/METHOD_NOT_ALLOWED", ex.getRequestMethod() + " " + path);
        } else if (path.equals(SERVER_TIME)) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", time(System.currentTimeMillis()));
            StandInServer.json(ex, 200, body);
        } else if (path.equals(MY_EXAMS)) {
            myExams(ex);
        } else if (path.startsWith(EXAMS) && path.endsWith("/mine")) {
            String id = path.substring(EXAMS.length(), path.length() - "/mine".length());
            Exam exam = EXAM_MAP.get(id);
            if (exam == null) {
                StandInServer.error(ex, 404, "EXAM/EXAM_NOT_FOUND", "no exam " + id);
            } else {
                StandInServer.json(ex, 200, details(exam));
            }
        } else {
            StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", "GET " + path);
        }
    }

    private static void myExams(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int page = number(query.get("page"), 0);
        int size = number(query.get("size"), 10);
        List<Exam> all;
        synchronized (EXAM_MAP) {
            all = new ArrayList<Exam>(EXAM_MAP.values());
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(page, 0) * size; i < all.size() && items.size() < size; i++) {
            Exam exam = all.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("exam_id", exam.id);
            item.put("title", exam.title);
            item.put("status", status(exam));
            item.put("begin_time", time(exam.begin));
            item.put("end_time", time(exam.end));
            item.put("duration", exam.durationSeconds);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> details(Exam exam) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("exam_id", exam.id);
        detail.put("name", exam.title);
        detail.put("question_count", exam.questionCount);
        detail.put("duration", exam.durationSeconds);
        detail.put("begin_time", time(exam.begin));
        detail.put("end_time", time(exam.end));
        detail.put("status", USER_READY);
        detail.put("enroll_type", 0);
        return detail;
    }

    private static int status(Exam exam) {
        long now = System.currentTimeMillis();
        return now < exam.begin ? WAITING : now < exam.end ? UNDER_WAY : FINISHED;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
