// Stand-in for the exam centre server of com.nd.hy.android.e.exam.center (the "eassessment_host" of
// com.nd.elearning.exam-center): the exam-centre list (by tags, order and status; the brain-quiz lists by time zone),
// my exams, an exam's centre info and its details for the user, preparing a session (starting an exercise) and
// reading it back (result page), the best-score and challenge rankings, the reward tip, the module settings and the
// server time, held in memory. Served by StandInServer under /exam-center/ (service.json: eassessment_host =
// http://127.0.0.1:18093/exam-center). Beside it the exam service that the answering component (com.nd.hy.e-exam)
// calls, under /exam-service/ (eexam_host): an exam's detail, preparing and starting a session, the exam's paper
// (questions with their options, as its author set them), the session's answers saved and read back, handing in
// (marked against the paper's right answers) and the server date; both share the exams and sessions.
package com.nd.standin.exam;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Exams are listed in the order they were added (or newest / most taken first), paged by page and size; an exam's
 * state (waiting, under way, finished) follows from its times and the server's clock. A user's state in an exam is
 * that of their latest session: none (ready, 4), prepared (112) or answered and marked (96, set by finishSession,
 * which stands in for the answering component). Sessions belong to the user whose token signs the request (0 when
 * nobody is signed in).
 */
public final class ExamCentreStandIn implements HttpHandler {

    public static final String ROOT = "/exam-center";
    private static final String V1 = ROOT + "/v1/";
    private static final String MY_EXAMS = ROOT + "/v1/exam_center/m/exams";
    private static final String CENTRE_EXAMS = ROOT + "/v1/exam_center/exams";
    private static final String EXAMS = ROOT + "/v1/m/exams/";
    private static final String SERVER_TIME = ROOT + "/v1/server_time";

    private static final int WAITING = 50;
    private static final int UNDER_WAY = 60;
    private static final int FINISHED = 70;
    /** The user's state in an exam they have no session of. */
    private static final int USER_READY = 4;
    /** A session prepared and not answered yet. */
    private static final int SESSION_PREPARED = 112;
    /** A session answered and marked. */
    private static final int SESSION_MARKED = 96;
    /** A session started and being answered. */
    private static final int SESSION_ANSWERING = 8;
    /** The exam service's root (eexam_host); its paths are the centre's own ones below it. */
    public static final String SERVICE_ROOT = "/exam-service";

    /** An exam as the stand-in keeps it. */
    private static final class Exam {
        final String id;
        final String title;
        final String type;
        final int subType;
        final int questionCount;
        final int durationSeconds;
        /** The pass mark and total score the admin set. */
        final int passingScore;
        final float totalScore;
        final long begin;
        final long end;
        final List<String> tags;
        final long createTime = System.currentTimeMillis();
        final int order;
        int rewardPoints;
        /** The paper's questions in order, as the author set them. */
        final List<Question> paper = new ArrayList<Question>();

        Exam(String id, String title, String type, int subType, int questionCount, int durationSeconds,
                int passingScore, float totalScore, long begin, long end, List<String> tags, int order) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.subType = subType;
            this.questionCount = questionCount;
            this.durationSeconds = durationSeconds;
            this.passingScore = passingScore;
            this.totalScore = totalScore;
            this.begin = begin;
            this.end = end;
            this.tags = tags;
            this.order = order;
        }
    }

    /** A single-choice question of a paper: its options and the right option's letter (A, B, ...). */
    private static final class Question {
        final String id;
        final String body;
        final List<String> options;
        final String answer;
        final float score;

        Question(String id, String body, List<String> options, String answer, float score) {
            this.id = id;
            this.body = body;
            this.options = options;
            this.answer = answer;
            this.score = score;
        }
    }

    /** A user's session of an exam. */
    private static final class Session {
        final String id;
        final String examId;
        final long uid;
        long startTime = System.currentTimeMillis();
        int status = SESSION_PREPARED;
        /** The answers saved so far: question id to the answer given. */
        final Map<String, String> answers = new LinkedHashMap<String, String>();
        int correctCount;
        float score;
        int costSeconds;
        long finishTime;

        Session(String id, String examId, long uid) {
            this.id = id;
            this.examId = examId;
            this.uid = uid;
        }
    }

    private static final Map<String, Exam> EXAM_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Exam>());
    private static final Map<String, Session> SESSIONS = Collections.synchronizedMap(new LinkedHashMap<String, Session>());
    /** Module settings per project: type to open (1) or closed (0). */
    private static final Map<Integer, Map<String, Integer>> SETTINGS =
            Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Integer>>());
    private static int sNextSession = 1;

    private ExamCentreStandIn() {
    }

    public static void install() {
        ExamCentreStandIn handler = new ExamCentreStandIn();
        StandInServer.route(SERVICE_ROOT + "/v1/", handler);
        StandInServer.route(V1, handler);
        StandInServer.route(MY_EXAMS, handler);
        StandInServer.route(EXAMS, handler);
        StandInServer.route(SERVER_TIME, handler);
    }

    public static void clear() {
        EXAM_MAP.clear();
        SESSIONS.clear();
        SETTINGS.clear();
    }

    public static void addExam(String id, String title, int questionCount, int durationSeconds, int passingScore,
            float totalScore, long begin, long end) {
        addExam(id, title, "exam", 0, questionCount, durationSeconds, passingScore, totalScore, begin, end);
    }

    /**
     * An exam of a type ("exam" or "exercise") and sub type (0 normal, 1 custom, 2 barrier, 3 competition), with the
     * pass mark and total score the admin set, carrying the given tag ids.
     */
    public static void addExam(String id, String title, String type, int subType, int questionCount,
            int durationSeconds, int passingScore, float totalScore, long begin, long end, String... tagIds) {
        EXAM_MAP.put(id, new Exam(id, title, type, subType, questionCount, durationSeconds, passingScore, totalScore,
                begin, end, new ArrayList<String>(Arrays.asList(tagIds)), EXAM_MAP.size()));
    }

    /**
     * What ./start shows in my exams and the exam-centre list: an exam under way, one to come, an exercise, and a
     * three-question quiz with its paper.
     */
    public static void seedForStart() {
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        addExam("start-exam", "Java basics exam", "exam", 0, 20, 3600, 60, 100, now - hour, now + 48 * hour);
        addExam("start-next", "Safety rules exam", "exam", 0, 10, 1800, 60, 100, now + 24 * hour, now + 72 * hour);
        addExam("start-drill", "Daily drill", "exercise", 0, 5, 600, 3, 5, now - hour, now + 48 * hour);
        addExam("start-quiz", "Quay safety quiz", "exam", 0, 3, 900, 9, 15, now - hour, now + 48 * hour);
        addQuestion("start-quiz", "Where is the life ring kept?", "B", 5, "In the office", "At the quay edge");
        addQuestion("start-quiz", "Who may drive a crane?", "A", 5, "A trained driver", "Anyone on shift");
        addQuestion("start-quiz", "Are helmets needed on the quay?", "A", 5, "Yes", "No");
    }

    /** Adds a single-choice question to the exam's paper: its right option is a letter (A for the first option). */
    public static void addQuestion(String examId, String body, String rightOption, float score, String... options) {
        Exam exam = EXAM_MAP.get(examId);
        exam.paper.add(new Question("q" + (exam.paper.size() + 1), body, Arrays.asList(options), rightOption, score));
    }

    /** The points a user is rewarded with for a passed session of the exam. */
    public static void setReward(String examId, int points) {
        EXAM_MAP.get(examId).rewardPoints = points;
    }

    /** A module (share, rank, ...) switched on or off in a project's settings. */
    public static void setModule(int projectId, String type, boolean open) {
        synchronized (SETTINGS) {
            Map<String, Integer> modules = SETTINGS.get(projectId);
            if (modules == null) {
                modules = new LinkedHashMap<String, Integer>();
                SETTINGS.put(projectId, modules);
            }
            modules.put(type, open ? 1 : 0);
        }
    }

    /** What the answering component reports when a session is handed in and marked. */
    public static void finishSession(String sessionId, float score, int costSeconds) {
        Session session = SESSIONS.get(sessionId);
        session.score = score;
        session.costSeconds = costSeconds;
        session.finishTime = System.currentTimeMillis();
        session.status = SESSION_MARKED;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(SERVICE_ROOT + "/")) {
            path = ROOT + path.substring(SERVICE_ROOT.length());
        }
        String method = ex.getRequestMethod();
        long uid = StandInCaller.uid(ex);
        if ("POST".equals(method) && path.startsWith(EXAMS) && path.endsWith("/sessions/prepare")) {
            prepare(ex, path.substring(EXAMS.length(), path.length() - "/sessions/prepare".length()), uid);
            return;
        }
        if (!"GET".equals(method) && path.startsWith(EXAMS) && path.contains("/sessions/")) {
            answering(ex, method, path.substring(EXAMS.length()).split("/"), uid);
            return;
        }
        if (!"GET".equals(method)) {
            StandInServer.error(ex, 405, "EXAM/METHOD_NOT_ALLOWED", method + " " + path);
            return;
        }
        if (path.equals(SERVER_TIME) || path.equals(ROOT + "/v1/m/other/date")) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", time(System.currentTimeMillis()));
            StandInServer.json(ex, 200, body);
        } else if (path.equals(MY_EXAMS)) {
            myExams(ex);
        } else if (path.equals(CENTRE_EXAMS)) {
            centreExams(ex);
        } else if (path.startsWith(CENTRE_EXAMS + "/")) {
            String[] p = path.substring(CENTRE_EXAMS.length() + 1).split("/");
            Exam exam = EXAM_MAP.get(p[0]);
            if (exam == null) {
                StandInServer.error(ex, 404, "EXAM/EXAM_NOT_FOUND", "no exam " + p[0]);
            } else if (p.length == 1) {
                StandInServer.json(ex, 200, centreInfo(exam));
            } else if (p.length == 2 && p[1].equals("user_reward")) {
                reward(ex, exam, StandInServer.query(ex).get("session_id"), uid);
            } else {
                StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", "GET " + path);
            }
        } else if (path.startsWith(EXAMS)) {
            String[] p = path.substring(EXAMS.length()).split("/");
            Exam exam = EXAM_MAP.get(p[0]);
            if (exam == null) {
                StandInServer.error(ex, 404, "EXAM/EXAM_NOT_FOUND", "no exam " + p[0]);
            } else if (p.length == 2 && p[1].equals("mine")) {
                StandInServer.json(ex, 200, details(exam, uid));
            } else if (p.length == 3 && p[1].equals("sessions")) {
                Session session = ownSession(ex, exam, p[2], uid);
                if (session != null) {
                    StandInServer.json(ex, 200, sessionJson(exam, session));
                }
            } else if (p.length == 4 && p[1].equals("paper") && p[3].equals("questions")) {
                questions(ex, exam, qids(ex));
            } else if (p.length == 4 && p[1].equals("sessions") && p[3].equals("answers")) {
                Session session = ownSession(ex, exam, p[2], uid);
                if (session != null) {
                    savedAnswers(ex, session, qids(ex));
                }
            } else if (p.length == 4 && p[1].equals("users") && p[2].equals("ranking")) {
                bestRanking(ex, exam, p[3]);
            } else if (p.length == 5 && p[1].equals("users") && p[2].equals("sessions") && p[4].equals("challenge")) {
                Session session = ownSession(ex, exam, p[3], uid);
                if (session != null) {
                    challengeRanking(ex, exam, session);
                }
            } else {
                StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", "GET " + path);
            }
        } else if (path.endsWith("/modulsettings")) {
            String project = path.substring(V1.length(), path.length() - "/modulsettings".length());
            moduleSettings(ex, project);
        } else {
            StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", "GET " + path);
        }
    }

    private static void prepare(HttpExchange ex, String examId, long uid) throws IOException {
        StandInServer.body(ex);
        Exam exam = EXAM_MAP.get(examId);
        if (exam == null) {
            StandInServer.error(ex, 404, "EXAM/EXAM_NOT_FOUND", "no exam " + examId);
            return;
        }
        long now = System.currentTimeMillis();
        if (now < exam.begin || now >= exam.end) {
            StandInServer.error(ex, 403, "EXAM/EXAM_NOT_UNDER_WAY", "exam " + examId + " is not under way");
            return;
        }
        Session session;
        synchronized (SESSIONS) {
            session = new Session("s" + (sNextSession++), examId, uid);
            SESSIONS.put(session.id, session);
        }
        StandInServer.json(ex, 201, sessionJson(exam, session));
    }

    /** Starting a session (start), saving its answers (PUT answers) and handing it in (submit). */
    private static void answering(HttpExchange ex, String method, String[] p, long uid) throws IOException {
        Exam exam = EXAM_MAP.get(p[0]);
        if (exam == null) {
            StandInServer.error(ex, 404, "EXAM/EXAM_NOT_FOUND", "no exam " + p[0]);
            return;
        }
        Session session = p.length == 4 ? ownSession(ex, exam, p[2], uid) : null;
        if (session == null) {
            if (p.length != 4) {
                StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", method + " " + Arrays.toString(p));
            }
            return;
        }
        if ("POST".equals(method) && p[3].equals("start")) {
            if (session.status == SESSION_PREPARED) {
                session.startTime = System.currentTimeMillis();
                session.status = SESSION_ANSWERING;
            }
            StandInServer.json(ex, 200, sessionJson(exam, session));
        } else if ("PUT".equals(method) && p[3].equals("answers")) {
            List<Map<String, Object>> answers = StandInServer.mapper().readValue(StandInServer.body(ex), List.class);
            if (session.status != SESSION_ANSWERING) {
                StandInServer.error(ex, 403, "EXAM/SESSION_NOT_ANSWERING", "session " + session.id + " is not being answered");
                return;
            }
            for (Map<String, Object> answer : answers) {
                List<?> given = (List<?>) answer.get("ss");
                session.answers.put(String.valueOf(answer.get("id")),
                        given == null || given.isEmpty() ? "" : String.valueOf(given.get(0)));
            }
            StandInServer.json(ex, 200, "saved " + answers.size());
        } else if ("POST".equals(method) && p[3].equals("submit")) {
            if (session.status == SESSION_ANSWERING) {
                mark(exam, session);
            }
            StandInServer.json(ex, 200, sessionJson(exam, session));
        } else {
            StandInServer.error(ex, 404, "EXAM/API_NOT_FOUND", method + " " + Arrays.toString(p));
        }
    }

    /** Marks a session against the paper: each right answer scores its question's score. */
    private static void mark(Exam exam, Session session) {
        float score = 0;
        int correct = 0;
        for (Question question : exam.paper) {
            if (question.answer.equals(session.answers.get(question.id))) {
                score += question.score;
                correct++;
            }
        }
        session.correctCount = correct;
        finishSession(session.id, score, (int) ((System.currentTimeMillis() - session.startTime) / 1000));
    }

    /** The paper's questions asked for by id, in the form the answering page reads (a single-choice sub item). */
    private static void questions(HttpExchange ex, Exam exam, List<String> ids) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Question question : exam.paper) {
            if (ids.contains(question.id)) {
                Map<String, Object> sub = new LinkedHashMap<String, Object>();
                sub.put("question_type", 10);
                sub.put("body", question.body);
                sub.put("options", question.options);
                sub.put("score", question.score);
                sub.put("answer", question.answer);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", question.id);
                item.put("version", 1);
                item.put("question_type", 10);
                item.put("sub_items", Collections.singletonList(sub));
                items.add(item);
            }
        }
        StandInServer.json(ex, 200, items);
    }

    /** The answers saved in the session for the questions asked for. */
    private static void savedAnswers(HttpExchange ex, Session session, List<String> ids) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (String id : ids) {
            String given = session.answers.get(id);
            if (given != null) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", id);
                item.put("qv", 1);
                item.put("ss", Collections.singletonList(given));
                items.add(item);
            }
        }
        StandInServer.json(ex, 200, items);
    }

    private static List<String> qids(HttpExchange ex) throws IOException {
        List<String> ids = new ArrayList<String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("qid=")) {
                    ids.add(java.net.URLDecoder.decode(pair.substring("qid=".length()), "UTF-8"));
                }
            }
        }
        return ids;
    }

    private static Session ownSession(HttpExchange ex, Exam exam, String sessionId, long uid) throws IOException {
        Session session = SESSIONS.get(sessionId);
        if (session == null || !session.examId.equals(exam.id)) {
            StandInServer.error(ex, 404, "EXAM/SESSION_NOT_FOUND", "no session " + sessionId + " of exam " + exam.id);
            return null;
        }
        if (session.uid != uid) {
            StandInServer.error(ex, 403, "EXAM/SESSION_FORBIDDEN", "session " + sessionId + " is not yours");
            return null;
        }
        return session;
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
            item.put("passing_score", exam.passingScore);
            item.put("total_score", exam.totalScore);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", all.size());
        StandInServer.json(ex, 200, body);
    }

    /**
     * The exam-centre list: exams carrying every tag_ids asked for. With exam_sub_type (the brain-quiz lists) only
     * that sub type, and exam_status is the time zone: 1 not begun, 2 under way, 4 ended; without it (the centre's
     * own list) exam_status is 1 under way, 2 not begun, 3 ended. order_by 1 is newest first, 2 most examinees first;
     * sort_property begin_time / end_time with sort_direction ASC / DESC sorts by that time.
     */
    private static void centreExams(HttpExchange ex) throws IOException {
        final Map<String, String> query = StandInServer.query(ex);
        List<String> tags = new ArrayList<String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("tag_ids=") && pair.length() > "tag_ids=".length()) {
                    tags.add(java.net.URLDecoder.decode(pair.substring("tag_ids=".length()), "UTF-8"));
                }
            }
        }
        String subType = query.get("exam_sub_type");
        int wanted = number(query.get("exam_status"), 0);
        String title = query.get("title");
        List<Exam> found = new ArrayList<Exam>();
        synchronized (EXAM_MAP) {
            for (Exam exam : EXAM_MAP.values()) {
                int state = status(exam);
                boolean statusMatches;
                if (subType != null) {
                    statusMatches = wanted == 0 || (wanted == 1 && state == WAITING)
                            || (wanted == 2 && state == UNDER_WAY) || (wanted == 4 && state == FINISHED);
                } else {
                    statusMatches = wanted == 0 || (wanted == 1 && state == UNDER_WAY)
                            || (wanted == 2 && state == WAITING) || (wanted == 3 && state == FINISHED);
                }
                if (statusMatches && exam.tags.containsAll(tags)
                        && (subType == null || String.valueOf(exam.subType).equals(subType))
                        && (title == null || title.isEmpty() || exam.title.contains(title))) {
                    found.add(exam);
                }
            }
        }
        final int orderBy = number(query.get("order_by"), 0);
        final String property = query.get("sort_property");
        final boolean descending = "DESC".equalsIgnoreCase(query.get("sort_direction"));
        Collections.sort(found, new Comparator<Exam>() {
            @Override
            public int compare(Exam a, Exam b) {
                if ("begin_time".equals(property) || "end_time".equals(property)) {
                    long x = "begin_time".equals(property) ? a.begin : a.end;
                    long y = "begin_time".equals(property) ? b.begin : b.end;
                    return descending ? Long.compare(y, x) : Long.compare(x, y);
                }
                if (orderBy == 1) {
                    return b.order - a.order;
                }
                if (orderBy == 2) {
                    return examinees(b) - examinees(a);
                }
                return a.order - b.order;
            }
        });
        int page = Math.max(number(query.get("page"), 0), 0);
        int size = number(query.get("size"), 20);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = page * size; i < found.size() && items.size() < size; i++) {
            Exam exam = found.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", exam.id);
            item.put("title", exam.title);
            item.put("type", exam.type);
            item.put("sub_type", exam.subType);
            item.put("status", String.valueOf(status(exam)));
            item.put("begin_time", time(exam.begin));
            item.put("end_time", time(exam.end));
            item.put("create_time", time(exam.createTime));
            item.put("duration", exam.durationSeconds);
            item.put("examinee_count", examinees(exam));
            item.put("enabled", true);
            item.put("passing_score", exam.passingScore);
            item.put("total_score", exam.totalScore);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", found.size());
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> centreInfo(Exam exam) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", exam.id);
        info.put("title", exam.title);
        info.put("type", exam.type);
        info.put("sub_type", exam.subType);
        info.put("begin_time", time(exam.begin));
        info.put("end_time", time(exam.end));
        info.put("create_time", time(exam.createTime));
        info.put("duration", exam.durationSeconds);
        info.put("examinee_count", examinees(exam));
        info.put("exam_tags", exam.tags);
        info.put("enabled", true);
        info.put("reward_template_id", exam.rewardPoints > 0 ? "reward-" + exam.id : null);
        return info;
    }

    private static Map<String, Object> details(Exam exam, long uid) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("exam_id", exam.id);
        detail.put("name", exam.title);
        detail.put("type", exam.type);
        detail.put("sub_type", exam.subType);
        detail.put("question_count", exam.paper.isEmpty() ? exam.questionCount : exam.paper.size());
        detail.put("duration", exam.durationSeconds);
        detail.put("passing_score", exam.passingScore);
        detail.put("total_score", exam.totalScore);
        detail.put("begin_time", time(exam.begin));
        detail.put("end_time", time(exam.end));
        detail.put("enroll_type", 0);
        detail.put("reward_ranking_able", exam.rewardPoints > 0);
        Session latest = latest(exam, uid);
        detail.put("status", latest == null ? USER_READY : latest.status);
        if (latest != null) {
            detail.put("session_id", latest.id);
            detail.put("user_data", userData(exam, latest));
        }
        Session best = best(exam, uid);
        if (best != null) {
            detail.put("max_user_data", userData(exam, best));
        }
        return detail;
    }

    private static Map<String, Object> sessionJson(Exam exam, Session session) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("session_id", session.id);
        json.put("exam_id", exam.id);
        json.put("status", session.status);
        json.put("user_data", userData(exam, session));
        return json;
    }

    private static Map<String, Object> userData(Exam exam, Session session) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("question_count", exam.paper.isEmpty() ? exam.questionCount : exam.paper.size());
        data.put("start_time", time(session.startTime));
        data.put("paper_question_type", 1);
        data.put("sub_type", exam.subType);
        if (!exam.paper.isEmpty()) {
            List<String> identities = new ArrayList<String>();
            for (Question question : exam.paper) {
                identities.add(question.id + "_1");
            }
            Map<String, Object> part = new LinkedHashMap<String, Object>();
            part.put("title", exam.title);
            part.put("question_identities", identities);
            Map<String, Object> paper = new LinkedHashMap<String, Object>();
            paper.put("paper_id", "paper-" + exam.id);
            paper.put("version", 1);
            paper.put("title", exam.title);
            paper.put("parts", Collections.singletonList(part));
            data.put("paper", paper);
            data.put("answered_count", session.answers.size());
        }
        if (session.status == SESSION_ANSWERING) {
            data.put("finish_time", time(session.startTime + exam.durationSeconds * 1000L));
        }
        if (session.status == SESSION_MARKED) {
            data.put("correct_count", session.correctCount);
            data.put("score", session.score);
            data.put("objective_score", session.score);
            data.put("cost_times", session.costSeconds);
            data.put("submit_time", time(session.finishTime));
            data.put("mark_time", time(session.finishTime));
            data.put("finish_time", time(session.finishTime));
        }
        return data;
    }

    /** The user's best marked score ranked among every user's best (1 is first). */
    private static void bestRanking(HttpExchange ex, Exam exam, String userId) throws IOException {
        long uid = number(userId, -1);
        Session mine = best(exam, uid);
        if (mine == null) {
            StandInServer.error(ex, 404, "EXAM/RANKING_NOT_FOUND", "user " + userId + " has no marked session");
            return;
        }
        int ranking = 1;
        Set<Long> users = new LinkedHashSet<Long>();
        synchronized (SESSIONS) {
            for (Session s : SESSIONS.values()) {
                users.add(s.uid);
            }
        }
        for (Long other : users) {
            Session theirs = best(exam, other);
            if (other != uid && theirs != null && better(theirs, mine)) {
                ranking++;
            }
        }
        StandInServer.json(ex, 200, ranking(exam, mine, ranking));
    }

    /** A marked session ranked among all marked sessions of the exam. */
    private static void challengeRanking(HttpExchange ex, Exam exam, Session mine) throws IOException {
        if (mine.status != SESSION_MARKED) {
            StandInServer.error(ex, 404, "EXAM/RANKING_NOT_FOUND", "session " + mine.id + " is not marked");
            return;
        }
        int ranking = 1;
        synchronized (SESSIONS) {
            for (Session s : SESSIONS.values()) {
                if (s != mine && s.examId.equals(exam.id) && s.status == SESSION_MARKED && better(s, mine)) {
                    ranking++;
                }
            }
        }
        StandInServer.json(ex, 200, ranking(exam, mine, ranking));
    }

    private static Map<String, Object> ranking(Exam exam, Session session, int ranking) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", session.id);
        json.put("user_id", String.valueOf(session.uid));
        json.put("exam_id", exam.id);
        json.put("ranking", ranking);
        json.put("score", session.score);
        json.put("best_scores", session.score);
        json.put("cost_times", session.costSeconds);
        json.put("create_time", time(session.finishTime));
        return json;
    }

    /** The reward of a marked session: the exam's points when its score reaches 60% of the questions. */
    private static void reward(HttpExchange ex, Exam exam, String sessionId, long uid) throws IOException {
        Session session = sessionId == null ? null : ownSession(ex, exam, sessionId, uid);
        if (session == null) {
            if (sessionId == null) {
                StandInServer.error(ex, 404, "EXAM/SESSION_NOT_FOUND", "no session_id");
            }
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        boolean rewarded = exam.rewardPoints > 0 && session.status == SESSION_MARKED
                && session.score >= exam.questionCount * 0.6f;
        body.put("tip", rewarded ? "+" + exam.rewardPoints + " points" : null);
        StandInServer.json(ex, 200, body);
    }

    private static void moduleSettings(HttpExchange ex, String project) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        synchronized (SETTINGS) {
            Map<String, Integer> modules = SETTINGS.get(number(project, -1));
            if (modules != null) {
                for (Map.Entry<String, Integer> module : modules.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("type", module.getKey());
                    item.put("status", module.getValue());
                    items.add(item);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    private static boolean better(Session a, Session b) {
        return a.score > b.score || (a.score == b.score && a.costSeconds < b.costSeconds);
    }

    private static Session latest(Exam exam, long uid) {
        Session found = null;
        synchronized (SESSIONS) {
            for (Session s : SESSIONS.values()) {
                if (s.examId.equals(exam.id) && s.uid == uid) {
                    found = s;
                }
            }
        }
        return found;
    }

    private static Session best(Exam exam, long uid) {
        Session found = null;
        synchronized (SESSIONS) {
            for (Session s : SESSIONS.values()) {
                if (s.examId.equals(exam.id) && s.uid == uid && s.status == SESSION_MARKED
                        && (found == null || better(s, found))) {
                    found = s;
                }
            }
        }
        return found;
    }

    private static int examinees(Exam exam) {
        Set<Long> users = new LinkedHashSet<Long>();
        synchronized (SESSIONS) {
            for (Session s : SESSIONS.values()) {
                if (s.examId.equals(exam.id)) {
                    users.add(s.uid);
                }
            }
        }
        return users.size();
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
