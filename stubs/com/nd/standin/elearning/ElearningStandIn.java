// Stand-in for the e-learning course server of com.nd.hy.android.elearning.course (the "ecourse_host" of
// com.nd.sdp.component.elearning-course), held in memory: course search and details (with the collect, share,
// appraise and download settings an admin gives a course), a course's catalogue
// (chapters and their resources), access (the enrolment of a course open to all), opening a video, document, VR
// or web-link resource, the study-progress uploads of each resource kind, the exams and learners tabs, in-video
// questions and their answers, whether the user holds a coin certificate to unlock a chapter, and the user's study
// figures that my study shows (MyStudyStandIn). Served by
// StandInServer under /elearn/ (service.json: ecourse_host = http://127.0.0.1:18093/elearn).
package com.nd.standin.elearning;

import com.nd.standin.elearnplus.ElearnplusStandIn;
import com.nd.standin.favorites.FavoritesStandIn;
import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Courses are listed in the order they were added; the search pages through them by offset and limit and
 * gives the total the server holds. The user is the one whose token signs the request. A course of register
 * type 1 is open to all: access enrols the user in it (status code 20 from then on, 0 before); one of type 2 or 3
 * is enrolled in at the enrolment server (ElearnplusStandIn, the course id as unit), which gives the access.
 * Progress on a resource makes it studied (status 1); a web link or exercise is finished (status 2) once reported.
 */
public final class ElearningStandIn implements HttpHandler {

    public static final String ROOT = "/elearn";

    /** Resource types as the catalogue gives them (the NDR kinds are 101 to 105, in the same order). */
    public static final int VIDEO = 0;
    public static final int DOCUMENT = 1;
    public static final int EXERCISE = 2;
    public static final int URL = 3;
    public static final int VR = 4;
    private static final String[] KINDS = {"videos", "documents", "exercises", "urls", "vrs"};

    public static final int STUDYING = 1;
    public static final int FINISHED = 2;

    private static final String NO_LINK = "00000000-0000-0000-0000-000000000000";

    /** A course as the stand-in keeps it. */
    private static final class Course {
        final String id;
        final String title;
        final String description;
        final int totalSeconds;
        final int registType;
        final Map<String, Chapter> chapters = new LinkedHashMap<String, Chapter>();
        final Map<String, Resource> resources = new LinkedHashMap<String, Resource>();
        final Map<String, Exam> exams = new LinkedHashMap<String, Exam>();
        /** Learners: user id to the time of access. */
        final Map<Long, String> accesses = new LinkedHashMap<Long, String>();
        /** As an admin sets them: the collect and share buttons (module settings), the share link, downloads. */
        boolean collection;
        boolean share;
        String shareWeblink;
        boolean downloadable;
        boolean evaluate;

        Course(String id, String title, String description, int totalSeconds, int registType) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.totalSeconds = totalSeconds;
            this.registType = registType;
        }
    }

    private static final class Chapter {
        final String id;
        final String title;
        final List<Resource> resources = new ArrayList<Resource>();

        Chapter(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private static final class Resource {
        final String id;
        final int type;
        final String name;
        final int seconds;
        final String address;
        /** Per user: study status (1 studying, 2 finished) and the progress reports received. */
        final Map<Long, Integer> status = new LinkedHashMap<Long, Integer>();
        final Map<Long, List<String>> reports = new LinkedHashMap<Long, List<String>>();
        /** Per user: the days ("yyyy-MM-dd") progress was reported on. */
        final Map<Long, Set<String>> days = new LinkedHashMap<Long, Set<String>>();
        /** In-video questions by word id. */
        final Map<String, List<Question>> words = new LinkedHashMap<String, List<Question>>();
        /** A video's further sources: quality code to play url (its address plays at quality 1). */
        final Map<Integer, String> sources = new LinkedHashMap<Integer, String>();

        Resource(String id, int type, String name, int seconds, String address) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.seconds = seconds;
            this.address = address;
        }

        int kind() {
            return type > 100 ? type - 101 : type;
        }
    }

    private static final class Exam {
        final String id;
        final String title;
        final String begin;
        final String end;
        final int chances;
        final int passingScore;
        final int totalScore;
        final int progressCondition;

        Exam(String id, String title, String begin, String end, int chances, int passingScore, int totalScore,
                int progressCondition) {
            this.id = id;
            this.title = title;
            this.begin = begin;
            this.end = end;
            this.chances = chances;
            this.passingScore = passingScore;
            this.totalScore = totalScore;
            this.progressCondition = progressCondition;
        }
    }

    private static final class Question {
        final String id;
        final int position;
        final String body;
        final List<String> options;
        final String answer;
        /** Per user: the answer given. */
        final Map<Long, String> answers = new LinkedHashMap<Long, String>();

        Question(String id, int position, String body, List<String> options, String answer) {
            this.id = id;
            this.position = position;
            this.body = body;
            this.options = options;
            this.answer = answer;
        }
    }

    private static final Map<String, Course> COURSE_MAP =
            Collections.synchronizedMap(new LinkedHashMap<String, Course>());
    /** Usable coin certificates per user. */
    private static final Map<Long, Integer> COINS = Collections.synchronizedMap(new LinkedHashMap<Long, Integer>());

    private ElearningStandIn() {
    }

    public static void install() {
        ElearningStandIn handler = new ElearningStandIn();
        StandInServer.route(ROOT + "/v1/courses", handler);
        StandInServer.route(ROOT + "/v2/courses/", handler);
        StandInServer.route(ROOT + "/documents/", handler);
    }

    /** The url of a document file that this stand-in serves the page images of (see addResource). */
    public static String documentUrl(String fileName) {
        return StandInServer.baseUrl() + ROOT.substring(1) + "/documents/" + fileName;
    }

    public static void clear() {
        COURSE_MAP.clear();
        COINS.clear();
    }

    /**
     * What ./start shows: course c1 with one chapter of a link, a video and a document, and an exam, that learners may
     * collect, share and download; course c2 to enrol in (its unit at the enrolment stand-in) with a chapter of a video.
     */
    public static void seedForStart() {
        addCourse("c1", "Java basics", "Classes, objects and the standard library", 7200);
        addChapter("c1", "c1-ch1", "Getting started");
        addResource("c1", "c1-ch1", "c1-r1", URL, "The Java tutorials", 0, "https://docs.oracle.com/javase/tutorial/");
        addResource("c1", "c1-ch1", "c1-r2", VIDEO, "Hello, world", 300, StandInServer.baseUrl() + "media/hello.mp4");
        addResource("c1", "c1-ch1", "c1-r3", DOCUMENT, "Language basics", 600, documentUrl("basics.pdf"));
        addExam("c1", "c1-e1", "Java basics test", "2020-01-01T00:00:00", "2099-12-31T23:59:59", 3, 60, 100, 0);
        setSettings("c1", true, true, "https://courses.example.com/c1", true);
        addCourse("c2", "Spring in depth", "Beans, contexts and transactions", 3600, 2);
        addChapter("c2", "c2-ch1", "Beans");
        addResource("c2", "c2-ch1", "c2-r1", VIDEO, "Beans and their scopes", 300,
                StandInServer.baseUrl() + "media/hello.mp4");
    }

    /** A course open to all (register type 1). */
    public static void addCourse(String id, String title, String description, int totalSeconds) {
        addCourse(id, title, description, totalSeconds, 1);
    }

    /** registType as the course info gives it: 1 open to all, 2 or 3 enrol first, 4 offline. */
    public static void addCourse(String id, String title, String description, int totalSeconds, int registType) {
        COURSE_MAP.put(id, new Course(id, title, description, totalSeconds, registType));
    }

    /**
     * A course's settings as an admin sets them: whether learners may collect it, share it (at shareWeblink) and
     * download its resources.
     */
    public static void setSettings(String courseId, boolean collection, boolean share, String shareWeblink,
            boolean downloadable) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.collection = collection;
            course.share = share;
            course.shareWeblink = shareWeblink;
            course.downloadable = downloadable;
        }
    }

    /** Whether the admin opened the course's appraisals (its "evaluate" module) to learners. */
    public static void setEvaluate(String courseId, boolean evaluate) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.evaluate = evaluate;
        }
    }

    public static void addChapter(String courseId, String chapterId, String title) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.chapters.put(chapterId, new Chapter(chapterId, title));
        }
    }

    /**
     * A resource of a chapter; type is one of VIDEO, DOCUMENT, EXERCISE, URL, VR (+101 for the NDR kinds);
     * address is the video's play url, the document's file url (a page for each minute of seconds), the web link
     * or the VR file url.
     */
    public static void addResource(String courseId, String chapterId, String resourceId, int type, String name,
            int seconds, String address) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            Resource resource = new Resource(resourceId, type, name, seconds, address);
            course.chapters.get(chapterId).resources.add(resource);
            course.resources.put(resourceId, resource);
        }
    }

    /** An exam of the course; begin and end as the server writes times ("yyyy-MM-dd'T'HH:mm:ss"). */
    public static void addExam(String courseId, String examId, String title, String begin, String end, int chances,
            int passingScore, int totalScore, int progressCondition) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.exams.put(examId, new Exam(examId, title, begin, end, chances, passingScore, totalScore,
                    progressCondition));
        }
    }

    /** A further source of a video, at the quality code (0 low to 4 HD). */
    public static void addVideoSource(String courseId, String videoId, int quality, String address) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.resources.get(videoId).sources.put(quality, address);
        }
    }

    /** A single-choice question popping up in a video at the position (seconds), under the word id. */
    public static void addQuestion(String courseId, String videoId, String wordId, String questionId, int position,
            String body, List<String> options, String answer) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            Resource video = course.resources.get(videoId);
            List<Question> questions = video.words.get(wordId);
            if (questions == null) {
                questions = new ArrayList<Question>();
                video.words.put(wordId, questions);
            }
            questions.add(new Question(questionId, position, body, options, answer));
        }
    }

    /** Gives the user usable coin certificates (for unlocking chapters). */
    public static void addCoinCertificates(long uid, int count) {
        synchronized (COINS) {
            Integer held = COINS.get(uid);
            COINS.put(uid, (held == null ? 0 : held) + count);
        }
    }

    /** Gives the user access to a course open to all, as the course page's enrol does. */
    public static void addAccess(String courseId, long uid) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            course.accesses.put(uid, time(new Date()));
        }
    }

    /** The user finished the resource on the day ("yyyy-MM-dd"), as a progress report that day records it. */
    public static void addStudy(String courseId, String resourceId, long uid, String day) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            Resource resource = course.resources.get(resourceId);
            resource.status.put(uid, FINISHED);
            studied(resource, uid, day);
        }
    }

    private static void studied(Resource resource, long uid, String day) {
        if (!resource.days.containsKey(uid)) {
            resource.days.put(uid, new HashSet<String>());
        }
        resource.days.get(uid).add(day);
    }

    /**
     * The user's study figures as my study's statistic gives them: the courses finished, the days studied, the seconds
     * of the resources finished, and the user's rank by those seconds among the learners of every course.
     */
    public static Map<String, Object> statistic(long uid) {
        List<Course> all;
        synchronized (COURSE_MAP) {
            all = new ArrayList<Course>(COURSE_MAP.values());
        }
        Map<Long, Integer> seconds = new HashMap<Long, Integer>();
        seconds.put(uid, 0);
        Set<String> days = new HashSet<String>();
        for (Course course : all) {
            synchronized (course) {
                for (Long learner : course.accesses.keySet()) {
                    if (!seconds.containsKey(learner)) {
                        seconds.put(learner, 0);
                    }
                }
                for (Resource resource : course.resources.values()) {
                    for (Map.Entry<Long, Integer> status : resource.status.entrySet()) {
                        Integer held = seconds.get(status.getKey());
                        seconds.put(status.getKey(), (held == null ? 0 : held)
                                + (status.getValue() == FINISHED ? resource.seconds : 0));
                    }
                    if (resource.days.containsKey(uid)) {
                        days.addAll(resource.days.get(uid));
                    }
                }
            }
        }
        int completed = 0;
        for (Map<String, Object> study : studies(uid)) {
            completed += Integer.valueOf(FINISHED).equals(study.get("status")) ? 1 : 0;
        }
        int rank = 1;
        for (int other : seconds.values()) {
            rank += other > seconds.get(uid) ? 1 : 0;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("rank", String.valueOf(rank));
        body.put("total_complete_course", completed);
        body.put("total_study_day", days.size());
        body.put("total_study_time", seconds.get(uid));
        return body;
    }

    /** The users who have access to the course, in order of access. */
    public static List<Long> learners(String courseId) {
        Course course = COURSE_MAP.get(courseId);
        synchronized (course) {
            return new ArrayList<Long>(course.accesses.keySet());
        }
    }

    /**
     * The courses the user has access to, in order of access, as the my-study list gives them: id, title, description,
     * the user's progress percent and status (0 not begun, 1 under way, 2 every resource finished), and the id of the
     * resource the user studied last (none before the course is begun).
     */
    public static List<Map<String, Object>> studies(long uid) {
        List<Course> all;
        synchronized (COURSE_MAP) {
            all = new ArrayList<Course>(COURSE_MAP.values());
        }
        List<Map<String, Object>> studies = new ArrayList<Map<String, Object>>();
        for (Course course : all) {
            synchronized (course) {
                // a course to enrol in counts from its enrolment, as its access does
                if (!course.accesses.containsKey(uid) && !(course.registType != 1 && ElearnplusStandIn.enrolled(course.id, uid))) {
                    continue;
                }
                Map<String, Object> info = details(course, uid);
                int finished = (Integer) info.get("finish_resource_count");
                boolean begun = false;
                for (Resource resource : course.resources.values()) {
                    begun |= resource.status.containsKey(uid);
                }
                info.put("status", finished > 0 && finished == course.resources.size() ? 2 : begun ? 1 : 0);
                // the last resource of the catalogue the user studied, as the course's catalogue gives it
                info.put("last_study_resource_id", catalog(course, uid).get("last_study_resource"));
                studies.add(info);
            }
        }
        return studies;
    }

    /** The courses whose title holds the keyword, ignoring case, in the order they were added. */
    public static List<Map<String, Object>> find(String keyword, long uid) {
        List<Course> all;
        synchronized (COURSE_MAP) {
            all = new ArrayList<Course>(COURSE_MAP.values());
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Course course : all) {
            if (course.title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                synchronized (course) {
                    found.add(details(course, uid));
                }
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(ROOT.length() + 1);
        // v1|v2, courses, {course_id}, ...
        String[] p = path.split("/");
        if ("documents".equals(p[0])) {
            page(ex, method, path);
            return;
        }
        boolean v2 = "v2".equals(p[0]);
        if (p.length < 3 || !"courses".equals(p[1])) {
            notFound(ex, method, path);
            return;
        }
        if (!v2 && p.length == 3 && "search".equals(p[2]) && "GET".equals(method)) {
            search(ex);
            return;
        }
        Course course = COURSE_MAP.get(p[2]);
        if (course == null) {
            StandInServer.error(ex, 404, "ELEARNING/COURSE_NOT_FOUND", "no course " + p[2]);
            return;
        }
        long uid = StandInCaller.uid(ex);
        synchronized (course) {
            // a course to enrol in (type 2 or 3) gives access once the enrolment server took the enrolment
            if (course.registType != 1 && uid != 0 && !course.accesses.containsKey(uid)
                    && ElearnplusStandIn.enrolled(course.id, uid)) {
                course.accesses.put(uid, time(new Date()));
            }
            if (p.length == 3 && !v2 && "GET".equals(method)) {
                StandInServer.json(ex, 200, details(course, uid));
            } else if (p.length == 4 && !v2 && "catalog".equals(p[3]) && "GET".equals(method)) {
                StandInServer.json(ex, 200, catalog(course, uid));
            } else if (p.length == 4 && v2 && "access".equals(p[3]) && "POST".equals(method)) {
                access(ex, course, uid);
            } else if (p.length == 4 && !v2 && "exams".equals(p[3]) && "GET".equals(method)) {
                exams(ex, course, uid);
            } else if (p.length == 5 && v2 && "users".equals(p[3]) && "search".equals(p[4])
                    && "GET".equals(method)) {
                learners(ex, course);
            } else if (p.length == 6 && !v2 && "chapters".equals(p[3]) && "has_usable_coin".equals(p[5])
                    && "GET".equals(method)) {
                coin(ex, course, p[4], uid);
            } else if (p.length >= 5 && kind(p[3]) >= 0) {
                resourceCall(ex, course, p, v2, method, uid);
            } else {
                notFound(ex, method, path);
            }
        }
    }

    private static void resourceCall(HttpExchange ex, Course course, String[] p, boolean v2, String method, long uid)
            throws IOException {
        Resource resource = course.resources.get(p[4]);
        if (resource == null || resource.kind() != kind(p[3])) {
            StandInServer.error(ex, 404, "ELEARNING/RESOURCE_NOT_FOUND", "no " + p[3] + " " + p[4]);
            return;
        }
        int kind = resource.kind();
        if (p.length == 5 && "GET".equals(method) && (kind == VIDEO || kind == DOCUMENT || !v2 && kind != EXERCISE)) {
            StandInServer.json(ex, 200, resourceBody(course, resource, uid));
        } else if (p.length == 6 && "progress".equals(p[5]) && "POST".equals(method)
                && (!v2 || kind == VIDEO || kind == DOCUMENT || kind == EXERCISE)) {
            progress(ex, resource, uid);
        } else if (p.length == 6 && !v2 && kind == VIDEO && "video_exercise".equals(p[5]) && "GET".equals(method)) {
            videoExercise(ex, resource, uid);
        } else if (p.length == 8 && !v2 && kind == VIDEO && "words".equals(p[5])) {
            List<Question> questions = resource.words.get(p[6]);
            if (questions == null) {
                StandInServer.error(ex, 404, "ELEARNING/WORD_NOT_FOUND", "no word " + p[6]);
            } else if ("questions".equals(p[7]) && "GET".equals(method)) {
                questions(ex, questions, uid);
            } else if ("question_answer".equals(p[7]) && "POST".equals(method)) {
                answer(ex, questions, uid);
            } else {
                notFound(ex, method, p[7]);
            }
        } else {
            notFound(ex, method, p[3] + "/" + p[4]);
        }
    }

    /**
     * documents/{name}/{n}.jpg: page n of a document held at documentUrl(name + extension), drawn blank (white, A4
     * proportions), as the conversion of its file would give it.
     */
    private static void page(HttpExchange ex, String method, String path) throws IOException {
        String url = StandInServer.baseUrl() + ROOT.substring(1) + "/" + path;
        int slash = url.lastIndexOf('/');
        int number = path.endsWith(".jpg") ? number(url.substring(slash + 1, url.length() - 4), 0) : 0;
        synchronized (COURSE_MAP) {
            for (Course course : COURSE_MAP.values()) {
                List<Resource> resources;
                synchronized (course) {
                    resources = new ArrayList<Resource>(course.resources.values());
                }
                for (Resource resource : resources) {
                    String address = resource.address;
                    if (resource.kind() == DOCUMENT && "GET".equals(method) && number >= 1
                            && number <= Math.max(1, resource.seconds / 60)
                            && address.substring(0, address.lastIndexOf('.')).equals(url.substring(0, slash))) {
                        BufferedImage image = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
                        for (int x = 0; x < image.getWidth(); x++) {
                            for (int y = 0; y < image.getHeight(); y++) {
                                image.setRGB(x, y, 0xFFFFFF);
                            }
                        }
                        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                        ImageIO.write(image, "jpg", jpg);
                        byte[] bytes = jpg.toByteArray();
                        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                        ex.sendResponseHeaders(200, bytes.length);
                        OutputStream out = ex.getResponseBody();
                        out.write(bytes);
                        out.close();
                        return;
                    }
                }
            }
        }
        notFound(ex, method, path);
    }

    private static int kind(String segment) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(segment)) {
                return i;
            }
        }
        return -1;
    }

    private static void notFound(HttpExchange ex, String method, String path) throws IOException {
        StandInServer.error(ex, 404, "ELEARNING/API_NOT_FOUND", method + " " + path);
    }

    private static boolean refuseGuest(HttpExchange ex, long uid) throws IOException {
        if (uid == 0) {
            StandInServer.error(ex, 403, "ELEARNING/NOT_SIGNED_IN", "sign in first");
            return true;
        }
        return false;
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

    private static Map<String, Object> details(Course course, long uid) {
        boolean accessed = course.accesses.containsKey(uid);
        int finished = 0;
        int[] counts = new int[KINDS.length];
        for (Resource resource : course.resources.values()) {
            counts[resource.kind()]++;
            if (Integer.valueOf(FINISHED).equals(resource.status.get(uid))) {
                finished++;
            }
        }
        int total = course.resources.size();
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", course.id);
        info.put("title", course.title);
        info.put("description", course.description);
        info.put("status_code", accessed ? 20 : 0);
        info.put("course_regist_type", course.registType);
        info.put("is_accessed", accessed);
        info.put("user_regist_status", accessed ? 1 : 0);
        info.put("regist_num", course.accesses.size());
        info.put("user_count", course.accesses.size());
        info.put("resource_total_count", total);
        info.put("finish_resource_count", finished);
        info.put("progress_percent", total == 0 ? 0 : finished * 100 / total);
        info.put("video_count", counts[VIDEO]);
        info.put("document_count", counts[DOCUMENT]);
        info.put("exercise_count", counts[EXERCISE]);
        info.put("url_count", counts[URL]);
        info.put("vr_count", counts[VR]);
        info.put("exam_count", course.exams.size());
        info.put("total_time", course.totalSeconds);
        List<Map<String, Object>> settings = new ArrayList<Map<String, Object>>();
        for (String type : new String[]{"collection", "share", "evaluate"}) {
            Map<String, Object> setting = new LinkedHashMap<String, Object>();
            setting.put("name", type);
            setting.put("type", type);
            setting.put("status", "collection".equals(type) ? (course.collection ? 1 : 0)
                    : "share".equals(type) ? (course.share ? 1 : 0) : (course.evaluate ? 1 : 0));
            settings.add(setting);
        }
        info.put("modul_setting_vos", settings);
        info.put("share_weblink", course.shareWeblink);
        info.put("resource_downloadable", course.downloadable);
        // the user's favourite of the course, as the course page's collect button stores it
        String favId = FavoritesStandIn.favId("eLearning-e-course-" + course.id);
        info.put("is_fav", favId != null);
        info.put("fav_id", favId);
        return info;
    }

    private static Map<String, Object> catalog(Course course, long uid) {
        List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
        String last = null;
        int lastType = 0;
        int sort = 0;
        for (Chapter chapter : course.chapters.values()) {
            List<Map<String, Object>> resources = new ArrayList<Map<String, Object>>();
            for (Resource resource : chapter.resources) {
                Integer status = resource.status.get(uid);
                if (status != null) {
                    last = resource.id;
                    lastType = resource.type;
                }
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("resource_id", resource.id);
                entry.put("uuid", resource.id);
                entry.put("resource_type", resource.type);
                entry.put("name", resource.name);
                entry.put("duration", resource.seconds);
                entry.put("status", status == null ? 0 : status);
                entry.put("locked", false);
                entry.put("downloadable", false);
                resources.add(entry);
            }
            Map<String, Object> child = new LinkedHashMap<String, Object>();
            child.put("id", chapter.id);
            child.put("title", chapter.title);
            child.put("sort_num", ++sort);
            child.put("resource_flag", !resources.isEmpty());
            child.put("resource_list", resources);
            children.add(child);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("id", course.id);
        body.put("children", children);
        body.put("resource_list", new ArrayList<Object>());
        if (last != null) {
            body.put("last_study_resource", last);
            body.put("last_study_resource_type", String.valueOf(lastType));
        }
        return body;
    }

    private static void access(HttpExchange ex, Course course, long uid) throws IOException {
        if (refuseGuest(ex, uid)) {
            return;
        }
        if (course.registType != 1) {
            StandInServer.error(ex, 403, "ELEARNING/ENROLL_REQUIRED", "course " + course.id + " needs enrolment");
            return;
        }
        if (!course.accesses.containsKey(uid)) {
            course.accesses.put(uid, time(new Date()));
        }
        StandInServer.json(ex, 200, accessEntry(course, uid));
    }

    private static Map<String, Object> accessEntry(Course course, long uid) {
        Map<String, Object> access = new LinkedHashMap<String, Object>();
        access.put("id", course.id + "-" + uid);
        access.put("user_id", uid);
        access.put("business_course_id", course.id);
        access.put("access_status", 1);
        access.put("create_time", course.accesses.get(uid));
        access.put("update_time", course.accesses.get(uid));
        return access;
    }

    private static Map<String, Object> resourceBody(Course course, Resource resource, long uid) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        List<String> reports = resource.reports.get(uid);
        int position = reports == null ? 0 : reports.size();
        switch (resource.kind()) {
            case VIDEO:
                body.put("uuid", resource.id);
                body.put("title", resource.name);
                body.put("duration", resource.seconds);
                body.put("current_pos", position);
                body.put("type", 0);
                body.put("link_document_id", NO_LINK);
                body.put("link_word_id", resource.words.isEmpty() ? NO_LINK : resource.words.keySet().iterator().next());
                Map<String, Object> file = new LinkedHashMap<String, Object>();
                file.put("type", 0);
                file.put("quality", 1);
                file.put("duration", resource.seconds);
                Map<String, Object> urls = new LinkedHashMap<String, Object>();
                urls.put("type", 0);
                urls.put("quality", 1);
                urls.put("urls", Collections.singletonList(resource.address));
                List<Map<String, Object>> videoFiles = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> sources = new ArrayList<Map<String, Object>>();
                videoFiles.add(file);
                sources.add(urls);
                for (Map.Entry<Integer, String> source : resource.sources.entrySet()) {
                    Map<String, Object> more = new LinkedHashMap<String, Object>(file);
                    more.put("quality", source.getKey());
                    videoFiles.add(more);
                    more = new LinkedHashMap<String, Object>(urls);
                    more.put("quality", source.getKey());
                    more.put("urls", Collections.singletonList(source.getValue()));
                    sources.add(more);
                }
                body.put("files", videoFiles);
                body.put("urls", sources);
                break;
            case DOCUMENT:
                // the file as uploaded and the page images it is converted to (1.jpg, 2.jpg, ... in a folder named
                // after it), both as paths under the address's host
                int host = resource.address.indexOf('/', resource.address.indexOf("//") + 2);
                int slash = resource.address.lastIndexOf('/');
                int dot = resource.address.lastIndexOf('.');
                int pages = Math.max(1, resource.seconds / 60);
                Map<String, Object> doc = new LinkedHashMap<String, Object>();
                doc.put("path", resource.address.substring(host + 1, slash));
                doc.put("file_names", Collections.singletonList(resource.address.substring(slash + 1)));
                doc.put("type", resource.address.substring(dot + 1).toUpperCase(Locale.US));
                List<String> names = new ArrayList<String>();
                for (int i = 1; i <= pages; i++) {
                    names.add(i + ".jpg");
                }
                Map<String, Object> images = new LinkedHashMap<String, Object>();
                images.put("path", resource.address.substring(host + 1, dot));
                images.put("file_names", names);
                images.put("type", "image");
                body.put("uuid", resource.id);
                body.put("title", resource.name);
                body.put("show_type", "page");
                body.put("play_format", "pdf");
                body.put("hosts", Collections.singletonList(resource.address.substring(0, host)));
                body.put("page_count", pages);
                body.put("current_pos", position);
                body.put("skippable", true);
                List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
                files.add(doc);
                files.add(images);
                body.put("files", files);
                break;
            case URL:
                body.put("uuid", resource.id);
                body.put("alias", resource.name);
                body.put("url", resource.address);
                body.put("remark", course.title);
                break;
            default:
                body.put("vr_id", resource.id);
                body.put("title", resource.name);
                body.put("source_file_name", resource.address.substring(resource.address.lastIndexOf('/') + 1));
                body.put("urls", Collections.singletonList(resource.address));
                break;
        }
        return body;
    }

    private static void progress(HttpExchange ex, Resource resource, long uid) throws IOException {
        Map<String, Object> data = StandInServer.jsonBody(ex);
        if (refuseGuest(ex, uid)) {
            return;
        }
        int kind = resource.kind();
        Object encode = data.get("encode");
        if ((kind == VIDEO || kind == DOCUMENT || kind == VR) && !(encode instanceof String)) {
            StandInServer.error(ex, 400, "ELEARNING/INVALID_ARGUMENT", "no progress data");
            return;
        }
        List<String> reports = resource.reports.get(uid);
        if (reports == null) {
            reports = new ArrayList<String>();
            resource.reports.put(uid, reports);
        }
        reports.add(encode == null ? "" : (String) encode);
        studied(resource, uid, time(new Date()).substring(0, 10));
        Integer status = resource.status.get(uid);
        resource.status.put(uid, kind == URL || kind == EXERCISE || Integer.valueOf(FINISHED).equals(status)
                ? FINISHED : STUDYING);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("resource_id", resource.id);
        body.put("status", resource.status.get(uid));
        StandInServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private static void videoExercise(HttpExchange ex, Resource video, long uid) throws IOException {
        List<Map<String, Object>> relations = new ArrayList<Map<String, Object>>();
        for (List<Question> questions : video.words.values()) {
            // the questions at one position of the word are one stop of the video
            Map<Integer, Map<String, Object>> stops = new LinkedHashMap<Integer, Map<String, Object>>();
            for (Question question : questions) {
                Map<String, Object> relation = stops.get(question.position);
                if (relation == null) {
                    relation = new LinkedHashMap<String, Object>();
                    relation.put("question_ids", new ArrayList<String>());
                    relation.put("is_subjective", false);
                    relation.put("position", question.position);
                    relation.put("question_answer_status", 1);
                    stops.put(question.position, relation);
                    relations.add(relation);
                }
                ((List<String>) relation.get("question_ids")).add(question.id);
                if (!question.answers.containsKey(uid)) {
                    relation.put("question_answer_status", 0);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("relations", relations);
        StandInServer.json(ex, 200, body);
    }

    private static void questions(HttpExchange ex, List<Question> questions, long uid) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int sort = 0;
        for (Question question : questions) {
            Map<String, Object> sub = new LinkedHashMap<String, Object>();
            sub.put("question_type", "10");
            sub.put("body", question.body);
            sub.put("options", question.options);
            sub.put("answer", question.answer);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("question_id", question.id);
            item.put("is_subjective", false);
            item.put("question_type", "10");
            item.put("complex_body", question.body);
            item.put("question_sub_items", Collections.singletonList(sub));
            item.put("question_answer_status", question.answers.containsKey(uid) ? 1 : 0);
            item.put("sort_number", ++sort);
            items.add(item);
        }
        StandInServer.json(ex, 200, items);
    }

    @SuppressWarnings("unchecked")
    private static void answer(HttpExchange ex, List<Question> questions, long uid) throws IOException {
        List<Object> sent = StandInServer.mapper().readValue(StandInServer.body(ex), List.class);
        if (refuseGuest(ex, uid)) {
            return;
        }
        List<Map<String, Object>> statuses = new ArrayList<Map<String, Object>>();
        for (Object one : sent) {
            Map<String, Object> answer = (Map<String, Object>) one;
            Question question = null;
            for (Question q : questions) {
                if (q.id.equals(answer.get("question_id"))) {
                    question = q;
                }
            }
            if (question == null) {
                StandInServer.error(ex, 404, "ELEARNING/QUESTION_NOT_FOUND", "no question " + answer.get("question_id"));
                return;
            }
            StringBuilder given = new StringBuilder();
            Object subs = answer.get("sub_answers");
            if (subs instanceof List) {
                for (Object sub : (List<Object>) subs) {
                    Object text = sub instanceof Map ? ((Map<String, Object>) sub).get("answer") : null;
                    given.append(text == null ? "" : text);
                }
            }
            question.answers.put(uid, given.toString());
            Map<String, Object> status = new LinkedHashMap<String, Object>();
            status.put("question_id", question.id);
            status.put("question_answer_status", 1);
            statuses.add(status);
        }
        StandInServer.json(ex, 200, statuses);
    }

    private static void exams(HttpExchange ex, Course course, long uid) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 10);
        List<Exam> all = new ArrayList<Exam>(course.exams.values());
        Map<String, Object> info = details(course, uid);
        int percent = (Integer) info.get("progress_percent");
        String now = time(new Date());
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            Exam exam = all.get(i);
            Map<String, Object> mine = new LinkedHashMap<String, Object>();
            mine.put("exam_id", exam.id);
            mine.put("exam_chance", exam.chances);
            mine.put("enough_study_hour", percent >= exam.progressCondition);
            mine.put("user_course_regist_status", course.accesses.containsKey(uid) ? 1 : 0);
            // 1 not begun, 64 over, 4 open
            mine.put("status", before(now, exam.begin) ? 1 : before(exam.end, now) ? 64 : 4);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", exam.id);
            item.put("title", exam.title);
            item.put("begin_time", exam.begin);
            item.put("end_time", exam.end);
            item.put("exam_chance", exam.chances);
            item.put("passing_score", exam.passingScore);
            item.put("total_score", exam.totalScore);
            item.put("progress_percent_condition", exam.progressCondition);
            item.put("course_regist_type", course.registType);
            item.put("user_exam_vo", mine);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static void learners(HttpExchange ex, Course course) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int offset = number(query.get("offset"), 0);
        int limit = number(query.get("limit"), 10);
        List<Long> all = new ArrayList<Long>(course.accesses.keySet());
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            long uid = all.get(i);
            int finished = 0;
            int seconds = 0;
            for (Resource resource : course.resources.values()) {
                if (Integer.valueOf(FINISHED).equals(resource.status.get(uid))) {
                    finished++;
                    seconds += resource.seconds;
                }
            }
            Map<String, Object> display = new LinkedHashMap<String, Object>();
            display.put("user_id", uid);
            display.put("display_name", String.valueOf(uid));
            Map<String, Object> progress = new LinkedHashMap<String, Object>();
            progress.put("user_id", uid);
            progress.put("business_course_id", course.id);
            progress.put("total_time", course.totalSeconds);
            progress.put("effective_time", seconds);
            progress.put("status", finished == course.resources.size() && finished > 0 ? 2 : finished > 0 ? 1 : 0);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("user_id", uid);
            item.put("uc_user_display_facade", display);
            item.put("access", accessEntry(course, uid));
            item.put("progress", progress);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static void coin(HttpExchange ex, Course course, String chapterId, long uid) throws IOException {
        if (!course.chapters.containsKey(chapterId)) {
            StandInServer.error(ex, 404, "ELEARNING/CHAPTER_NOT_FOUND", "no chapter " + chapterId);
            return;
        }
        Integer held = COINS.get(uid);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("course_id", course.id);
        body.put("chapter_id", chapterId);
        body.put("has_usable_coin_cert", held != null && held > 0);
        StandInServer.json(ex, 200, body);
    }

    private static String time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    private static boolean before(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        try {
            return format.parse(a).before(format.parse(b));
        } catch (ParseException e) {
            return false;
        }
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
