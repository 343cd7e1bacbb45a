// Stand-in for the train certification server of com.nd.hy.e.train.certification.data (the "train2_host" of the
// learning hub com.nd.hy.elearning, read by TrainLaunchUtil.initPlatform: the trains the list page pages through,
// and the server clock it syncs with), held in memory. Served by StandInServer under /train/
// (service.json: train2_host = http://127.0.0.1:18093/train).
package com.nd.standin.train;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trains in the order they were added, each with its tags, its user count and the time it runs. The list
 * (/v1/trains/pages) is filtered by status_type (0 all, 1 under way, 2 not started, 3 ended: from the train's
 * begin and end against the clock) and by tag_ids (a train carrying every tag asked for), sorted by order_by
 * (0 as added, 1 newest added first, 2 most users first), paged by page (from 0) and size, and gives the total
 * it holds after filtering. /v1/server/serverTime gives this machine's clock.
 * <p>
 * A train also holds its rules (project, enrolment type: 0 open, anyone studies and is enrolled by the PUT;
 * others by a form, elsewhere; the hours to reach; whether optional courses are chosen; its unlock criteria and
 * prerequisite trains), its courses (type 0 required, 1 optional), its exams and its trainees (the user id of the
 * caller's MAC token). The caller's status code, progress and course hours are computed from these: a trainee's
 * finished hours come from addStudy. Module settings are kept per project.
 */
public final class TrainStandIn implements HttpHandler {

    public static final String ROOT = "/train";
    private static final String TRAINS = ROOT + "/v1/trains/pages";
    private static final String SERVER_TIME = ROOT + "/v1/server/serverTime";
    private static final Pattern TRAIN = Pattern.compile(ROOT + "/v1/trains/([^/]+)(/courses|/exams)?");
    private static final Pattern USER_TRAIN = Pattern.compile(ROOT
            + "/v1/users/trains/([^/]+)/(pre_trains|unlock_info|progress|trainees/enroll|courses|selected_courses)");
    private static final Pattern TRAINEES = Pattern.compile(ROOT + "/v2/trains/([^/]+)/trainees/pages");
    private static final Pattern MODULE_SETTINGS = Pattern.compile(ROOT + "/v1/(-?\\d+)/modulsettings");
    /** The train's times as the detail pages parse them (the server clock keeps its own format). */
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** A course of a train. */
    private static final class Course {
        final String courseId;
        final String title;
        final String summary;
        final double hour;
        final int type;
        final boolean experience;

        Course(String courseId, String title, String summary, double hour, int type, boolean experience) {
            this.courseId = courseId;
            this.title = title;
            this.summary = summary;
            this.hour = hour;
            this.type = type;
            this.experience = experience;
        }
    }

    /** An exam of a train. */
    private static final class Exam {
        final String examId;
        final String title;
        final float totalScore;
        final float passingScore;
        final int duration;
        final int chance;
        final long begin;
        final long end;

        Exam(String examId, String title, float totalScore, float passingScore, int duration, int chance, long begin,
             long end) {
            this.examId = examId;
            this.title = title;
            this.totalScore = totalScore;
            this.passingScore = passingScore;
            this.duration = duration;
            this.chance = chance;
            this.begin = begin;
            this.end = end;
        }
    }

    /** A user enrolled in a train. */
    private static final class Trainee {
        final long uid;
        final String name;
        final long enrolled;
        /** The optional courses chosen; null until the trainee chooses. */
        List<String> chosen;

        Trainee(long uid, String name, long enrolled) {
            this.uid = uid;
            this.name = name;
            this.enrolled = enrolled;
        }
    }

    /** A train as the stand-in keeps it. */
    private static final class Train {
        final String id;
        final String title;
        final String description;
        final int userCount;
        final long begin;
        final long end;
        final List<String> tags;
        final int added;
        int projectId;
        int registType;
        int selectCourseConfig;
        double demandRequireHour;
        double demandOptionHour;
        int unlockCriteria;
        final List<String> preTrains = new ArrayList<String>();
        final List<Course> courses = new ArrayList<Course>();
        final List<Exam> exams = new ArrayList<Exam>();
        final Map<Long, Trainee> trainees = new LinkedHashMap<Long, Trainee>();
        /** Finished hours per user and course. */
        final Map<Long, Map<String, Double>> studied = new LinkedHashMap<Long, Map<String, Double>>();

        Train(String id, String title, String description, int userCount, long begin, long end, List<String> tags,
              int added) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.userCount = userCount;
            this.begin = begin;
            this.end = end;
            this.tags = tags;
            this.added = added;
        }

        int status(long now) {
            return now < begin ? 2 : now >= end ? 3 : 1;
        }

        Course course(String courseId) {
            for (Course course : courses) {
                if (course.courseId.equals(courseId)) {
                    return course;
                }
            }
            return null;
        }

        /** The courses the user studies: the required ones and, where courses are chosen, the chosen ones. */
        List<Course> coursesOf(long uid) {
            Trainee trainee = trainees.get(uid);
            List<Course> found = new ArrayList<Course>();
            for (Course course : courses) {
                if (course.type == 0 || selectCourseConfig != 1
                        || (trainee != null && trainee.chosen != null && trainee.chosen.contains(course.courseId))) {
                    found.add(course);
                }
            }
            return found;
        }

        double finished(long uid, Course course) {
            Map<String, Double> hours = studied.get(uid);
            Double hour = hours == null ? null : hours.get(course.courseId);
            return hour == null ? 0 : Math.min(hour, course.hour);
        }

        double finished(long uid, int type) {
            double sum = 0;
            for (Course course : coursesOf(uid)) {
                if ((course.type == 0) == (type == 0)) {
                    sum += finished(uid, course);
                }
            }
            return sum;
        }

        double hours(int type) {
            double sum = 0;
            for (Course course : courses) {
                if ((course.type == 0) == (type == 0)) {
                    sum += course.hour;
                }
            }
            return sum;
        }

        double finishedDemand(long uid) {
            return Math.min(finished(uid, 0), demandRequireHour) + Math.min(finished(uid, 1), demandOptionHour);
        }

        boolean passed(long uid) {
            return trainees.containsKey(uid) && demandRequireHour + demandOptionHour > 0
                    && finishedDemand(uid) >= demandRequireHour + demandOptionHour;
        }

        /** The last course the user studied, or null. */
        Course lastStudied(long uid) {
            Map<String, Double> hours = studied.get(uid);
            String last = null;
            if (hours != null) {
                for (String courseId : hours.keySet()) {
                    last = courseId;
                }
            }
            return last == null ? null : course(last);
        }
    }

    private static final Map<String, Train> TRAIN_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Train>());
    private static final Map<Integer, Map<String, Integer>> SETTINGS =
            Collections.synchronizedMap(new LinkedHashMap<Integer, Map<String, Integer>>());

    private TrainStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new TrainStandIn());
    }

    public static void clear() {
        TRAIN_MAP.clear();
        SETTINGS.clear();
    }

    /** A train that runs from begin to end (ms since the epoch), carrying the given search tags. */
    public static void addTrain(String id, String title, String description, int userCount, long begin, long end,
                                String... tagIds) {
        synchronized (TRAIN_MAP) {
            TRAIN_MAP.put(id, new Train(id, title, description, userCount, begin, end,
                    new ArrayList<String>(Arrays.asList(tagIds)), TRAIN_MAP.size()));
        }
    }

    /**
     * The rules of an added train: its project, its enrolment type (0: open), the required and optional hours to
     * reach, and whether the optional courses are chosen (1) or all studied (0).
     */
    public static void setRules(String trainId, int projectId, int registType, double demandRequireHour,
                                double demandOptionHour, int selectCourseConfig) {
        synchronized (TRAIN_MAP) {
            Train train = TRAIN_MAP.get(trainId);
            train.projectId = projectId;
            train.registType = registType;
            train.demandRequireHour = demandRequireHour;
            train.demandOptionHour = demandOptionHour;
            train.selectCourseConfig = selectCourseConfig;
        }
    }

    /** How an added train is unlocked (0 open, 1 coin, 2 coin or prerequisites, 3 coin and prerequisites). */
    public static void setUnlock(String trainId, int unlockCriteria, String... preTrainIds) {
        synchronized (TRAIN_MAP) {
            Train train = TRAIN_MAP.get(trainId);
            train.unlockCriteria = unlockCriteria;
            train.preTrains.clear();
            train.preTrains.addAll(Arrays.asList(preTrainIds));
        }
    }

    /** A course of an added train: type 0 required, 1 optional; an experience course is open to try. */
    public static void addCourse(String trainId, String courseId, String title, String summary, double hour, int type,
                                 boolean experience) {
        synchronized (TRAIN_MAP) {
            TRAIN_MAP.get(trainId).courses.add(new Course(courseId, title, summary, hour, type, experience));
        }
    }

    /** An exam of an added train, open from begin to end (ms since the epoch). */
    public static void addExam(String trainId, String examId, String title, float totalScore, float passingScore,
                               int durationSeconds, int chance, long begin, long end) {
        synchronized (TRAIN_MAP) {
            TRAIN_MAP.get(trainId).exams.add(new Exam(examId, title, totalScore, passingScore, durationSeconds, chance,
                    begin, end));
        }
    }

    /** A user enrolled in an added train, under the name the trainee list shows. */
    public static void addTrainee(String trainId, long uid, String name) {
        synchronized (TRAIN_MAP) {
            TRAIN_MAP.get(trainId).trainees.put(uid, new Trainee(uid, name, System.currentTimeMillis()));
        }
    }

    /** Hours a user has studied of a train's course (the latest study is the last course studied). */
    public static void addStudy(String trainId, long uid, String courseId, double hours) {
        synchronized (TRAIN_MAP) {
            Train train = TRAIN_MAP.get(trainId);
            Map<String, Double> studied = train.studied.get(uid);
            if (studied == null) {
                studied = new LinkedHashMap<String, Double>();
                train.studied.put(uid, studied);
            }
            Double before = studied.remove(courseId);
            studied.put(courseId, (before == null ? 0 : before) + hours);
        }
    }

    /** A module setting of a project (type "share", "collection"...; status 1 on, 0 off). */
    public static void setModuleSetting(int projectId, String type, int status) {
        synchronized (SETTINGS) {
            Map<String, Integer> items = SETTINGS.get(projectId);
            if (items == null) {
                items = new LinkedHashMap<String, Integer>();
                SETTINGS.put(projectId, items);
            }
            items.put(type, status);
        }
    }

    /** An open train under way with a required course and an exam, for ./start's learning hub. */
    public static void seedForStart() {
        long now = System.currentTimeMillis();
        addTrain("start-train", "Safety basics", "For new staff: fire exits and first aid", 12, now - 86400000L,
                now + 30 * 86400000L);
        setRules("start-train", 0, 0, 2, 0, 0);
        addCourse("start-train", "start-course", "Fire drill", "Where to go when the alarm rings", 2, 0, false);
        addExam("start-train", "start-exam", "Safety quiz", 100, 60, 1800, 3, now - 86400000L, now + 30 * 86400000L);
        setModuleSetting(0, "classmate", 1);
    }

    /** Whether a user is a trainee of a train. */
    public static boolean isTrainee(String trainId, long uid) {
        synchronized (TRAIN_MAP) {
            Train train = TRAIN_MAP.get(trainId);
            return train != null && train.trainees.containsKey(uid);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Matcher user = USER_TRAIN.matcher(path);
        if (user.matches()) {
            synchronized (TRAIN_MAP) {
                userTrain(ex, method, user.group(1), user.group(2));
            }
        } else if (!"GET".equals(method)) {
            StandInServer.error(ex, 405, "TRAIN/METHOD_NOT_ALLOWED", method + " " + path);
        } else if (SERVER_TIME.equals(path)) {
            // the client reads it as yyyy-MM-dd'T'HH:mm:ss in its own zone
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            StandInServer.json(ex, 200, body);
        } else if (TRAINS.equals(path)) {
            list(ex);
        } else if (MODULE_SETTINGS.matcher(path).matches()) {
            Matcher m = MODULE_SETTINGS.matcher(path);
            m.matches();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            synchronized (SETTINGS) {
                Map<String, Integer> held = SETTINGS.get(Integer.valueOf(m.group(1)));
                if (held != null) {
                    for (Map.Entry<String, Integer> entry : held.entrySet()) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("type", entry.getKey());
                        item.put("status", entry.getValue());
                        items.add(item);
                    }
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else if (TRAIN.matcher(path).matches()) {
            Matcher m = TRAIN.matcher(path);
            m.matches();
            synchronized (TRAIN_MAP) {
                Train train = TRAIN_MAP.get(m.group(1));
                long uid = StandInCaller.uid(ex);
                if (train == null) {
                    StandInServer.error(ex, 404, "TRAIN/TRAIN_NOT_FOUND", "no train " + m.group(1));
                } else if (m.group(2) == null) {
                    StandInServer.json(ex, 200, detail(train, uid));
                } else if ("/courses".equals(m.group(2))) {
                    StandInServer.json(ex, 200, courses(train, train.courses, uid));
                } else {
                    StandInServer.json(ex, 200, exams(train));
                }
            }
        } else if (TRAINEES.matcher(path).matches()) {
            Matcher m = TRAINEES.matcher(path);
            m.matches();
            synchronized (TRAIN_MAP) {
                Train train = TRAIN_MAP.get(m.group(1));
                if (train == null) {
                    StandInServer.error(ex, 404, "TRAIN/TRAIN_NOT_FOUND", "no train " + m.group(1));
                } else {
                    trainees(ex, train);
                }
            }
        } else {
            StandInServer.error(ex, 404, "TRAIN/API_NOT_FOUND", "GET " + path);
        }
    }

    private static void list(HttpExchange ex) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int page = number(query.get("page"), 0);
        int size = number(query.get("size"), 20);
        int orderBy = number(query.get("order_by"), 0);
        int statusType = number(query.get("status_type"), 0);
        List<String> tagIds = values(ex, "tag_ids");
        long now = System.currentTimeMillis();
        List<Train> held = new ArrayList<Train>();
        synchronized (TRAIN_MAP) {
            for (Train train : TRAIN_MAP.values()) {
                if ((statusType == 0 || train.status(now) == statusType) && train.tags.containsAll(tagIds)) {
                    held.add(train);
                }
            }
        }
        if (orderBy == 1) {
            Collections.sort(held, new Comparator<Train>() {
                @Override
                public int compare(Train a, Train b) {
                    return b.added - a.added;
                }
            });
        } else if (orderBy == 2) {
            Collections.sort(held, new Comparator<Train>() {
                @Override
                public int compare(Train a, Train b) {
                    int users = (b.userCount + b.trainees.size()) - (a.userCount + a.trainees.size());
                    return users != 0 ? users : a.added - b.added;
                }
            });
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(page, 0) * size; i < held.size() && items.size() < size; i++) {
            items.add(json(held.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("total", held.size());
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    /** The caller's own view of a train: pre_trains, unlock_info, progress, enrol, courses, selected_courses. */
    private static void userTrain(HttpExchange ex, String method, String trainId, String what) throws IOException {
        Train train = TRAIN_MAP.get(trainId);
        long uid = StandInCaller.uid(ex);
        boolean put = "PUT".equals(method);
        if (!put && !"GET".equals(method) || put && !"trainees/enroll".equals(what) && !"selected_courses".equals(what)
                || !put && "trainees/enroll".equals(what)) {
            StandInServer.error(ex, 405, "TRAIN/METHOD_NOT_ALLOWED", method + " " + ex.getRequestURI().getPath());
        } else if (uid == 0) {
            StandInServer.error(ex, 401, "TRAIN/AUTH_INVALID_TOKEN", "no signed-in user");
        } else if (train == null) {
            StandInServer.error(ex, 404, "TRAIN/TRAIN_NOT_FOUND", "no train " + trainId);
        } else if ("trainees/enroll".equals(what)) {
            if (train.registType != 0) {
                StandInServer.error(ex, 403, "TRAIN/ENROLL_NEEDS_FORM", "train " + trainId + " enrols by its form");
            } else if (!unlocked(train, uid)) {
                StandInServer.error(ex, 403, "TRAIN/TRAIN_LOCKED", "train " + trainId + " is locked");
            } else {
                Trainee trainee = train.trainees.get(uid);
                if (trainee == null) {
                    trainee = new Trainee(uid, null, System.currentTimeMillis());
                    train.trainees.put(uid, trainee);
                }
                StandInServer.json(ex, 200, trainee(train, trainee));
            }
        } else if ("selected_courses".equals(what) && put) {
            choose(ex, train, uid);
        } else if ("selected_courses".equals(what)) {
            Trainee trainee = train.trainees.get(uid);
            List<Course> chosen = new ArrayList<Course>();
            if (trainee != null && trainee.chosen != null) {
                for (String courseId : trainee.chosen) {
                    chosen.add(train.course(courseId));
                }
            }
            StandInServer.json(ex, 200, courses(train, chosen, uid));
        } else if ("courses".equals(what)) {
            StandInServer.json(ex, 200, courses(train, train.coursesOf(uid), uid));
        } else if ("progress".equals(what)) {
            StandInServer.json(ex, 200, progress(train, uid));
        } else if ("unlock_info".equals(what)) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            // coin certificates are used on another server, so none is known here
            body.put("use_coin_certificate_status", 0);
            body.put("finish_pre_train_status", preTrainsPassed(train, uid) ? 1 : 0);
            body.put("unlock_status", unlocked(train, uid) ? 1 : 0);
            StandInServer.json(ex, 200, body);
        } else {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (String preId : train.preTrains) {
                Train pre = TRAIN_MAP.get(preId);
                if (pre == null) {
                    continue;
                }
                Map<String, Object> detail = new LinkedHashMap<String, Object>();
                detail.put("id", pre.id);
                detail.put("title", pre.title);
                detail.put("description", pre.description);
                detail.put("attention", pre.description);
                detail.put("train_tags", pre.tags);
                detail.put("enabled", true);
                detail.put("project_id", pre.projectId);
                detail.put("unlock_criteria", pre.unlockCriteria);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("pre_train_detail_vo", detail);
                item.put("user_train_status", pre.passed(uid) ? 1 : 0);
                items.add(item);
            }
            StandInServer.json(ex, 200, items);
        }
    }

    /** Stores the course ids the choose-courses page sends (the required ones come along) and answers the chosen. */
    private static void choose(HttpExchange ex, Train train, long uid) throws IOException {
        List<?> sent;
        try {
            sent = StandInServer.mapper().readValue(StandInServer.body(ex), List.class);
        } catch (IOException e) {
            StandInServer.error(ex, 400, "TRAIN/INVALID_ARGUMENT", "a list of course ids is expected");
            return;
        }
        Trainee trainee = train.trainees.get(uid);
        if (train.selectCourseConfig != 1) {
            StandInServer.error(ex, 403, "TRAIN/COURSES_NOT_CHOSEN", "train " + train.id + " has no courses to choose");
            return;
        }
        if (trainee == null) {
            StandInServer.error(ex, 403, "TRAIN/NOT_TRAINEE", "not enrolled in train " + train.id);
            return;
        }
        List<String> chosen = new ArrayList<String>();
        for (Object id : sent) {
            Course course = train.course(String.valueOf(id));
            if (course == null) {
                StandInServer.error(ex, 404, "TRAIN/COURSE_NOT_FOUND", "no course " + id + " in train " + train.id);
                return;
            }
            if (course.type != 0 && !chosen.contains(course.courseId)) {
                chosen.add(course.courseId);
            }
        }
        trainee.chosen = chosen;
        List<Course> courses = new ArrayList<Course>();
        for (String courseId : chosen) {
            courses.add(train.course(courseId));
        }
        StandInServer.json(ex, 200, courses(train, courses, uid));
    }

    private static boolean preTrainsPassed(Train train, long uid) {
        for (String preId : train.preTrains) {
            Train pre = TRAIN_MAP.get(preId);
            if (pre != null && !pre.passed(uid)) {
                return false;
            }
        }
        return true;
    }

    /** Open trains are unlocked; of the locked ones only "coin or prerequisites" opens here, by the prerequisites. */
    private static boolean unlocked(Train train, long uid) {
        return train.unlockCriteria == 0 || train.unlockCriteria == 2 && preTrainsPassed(train, uid);
    }

    /** The user's status code the detail page switches on. */
    private static int userStatus(Train train, long uid) {
        long now = System.currentTimeMillis();
        Trainee trainee = train.trainees.get(uid);
        if (uid == 0) {
            return 0;
        }
        if (!unlocked(train, uid)) {
            return 1700;
        }
        if (trainee == null && train.registType != 0) {
            // offline registration (3) or the enrolment form
            return train.registType == 3 ? 1100 : 1030;
        }
        if (now < train.begin) {
            return 1300;
        }
        if (now >= train.end) {
            return 1200;
        }
        if (trainee != null && train.selectCourseConfig == 1 && trainee.chosen == null) {
            return 1800;
        }
        if (train.passed(uid)) {
            return 1003;
        }
        return train.lastStudied(uid) == null ? 1001 : 1002;
    }

    private static Map<String, Object> detail(Train train, long uid) {
        Map<String, Object> item = json(train);
        item.put("project_id", train.projectId);
        item.put("attention", train.description);
        item.put("exam_count", train.exams.size());
        item.put("require_hour", train.hours(0));
        item.put("option_hour", train.hours(1));
        item.put("course_hour", train.hours(0) + train.hours(1));
        item.put("study_time_limit_type", 0);
        item.put("study_start_time", time(train.begin));
        item.put("study_end_time", time(train.end));
        item.put("regist_type", train.registType);
        item.put("regist_num", train.trainees.size());
        item.put("demand_require_hour", train.demandRequireHour);
        item.put("demand_option_hour", train.demandOptionHour);
        item.put("demand_course_hour", train.demandRequireHour + train.demandOptionHour);
        item.put("server_time", time(System.currentTimeMillis()));
        item.put("unlock_criteria", train.unlockCriteria);
        item.put("select_course_config", train.selectCourseConfig);
        item.put("is_accessed", train.trainees.containsKey(uid));
        item.put("user_train_learn_status", userStatus(train, uid));
        item.put("enabled", true);
        return item;
    }

    private static Map<String, Object> progress(Train train, long uid) {
        Trainee trainee = train.trainees.get(uid);
        Course last = train.lastStudied(uid);
        double demand = train.demandRequireHour + train.demandOptionHour;
        double finished = train.finishedDemand(uid);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("target_id", train.id);
        body.put("train_id", train.id);
        body.put("finish_require_hour", train.finished(uid, 0));
        body.put("finish_option_hour", train.finished(uid, 1));
        body.put("require_hour", train.hours(0));
        body.put("option_hour", train.hours(1));
        body.put("course_hour", train.hours(0) + train.hours(1));
        body.put("progress", demand > 0 ? (int) Math.min(100, finished * 100 / demand) : 0);
        body.put("demand_require_hour", train.demandRequireHour);
        body.put("demand_option_hour", train.demandOptionHour);
        body.put("demand_course_hour", demand);
        body.put("finish_demand_course_hour", finished);
        body.put("last_study_course_id", last == null ? null : last.courseId);
        body.put("last_study_course_name", last == null ? null : last.title);
        // 2 enrolled, -1 not
        body.put("regist_status", trainee == null ? -1 : 2);
        body.put("begin_study_date", trainee == null ? null : time(trainee.enrolled));
        body.put("user_train_study_status", userStatus(train, uid));
        return body;
    }

    private static List<Map<String, Object>> courses(Train train, List<Course> courses, long uid) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Course course : courses) {
            double finished = train.finished(uid, course);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", train.id + ":" + course.courseId);
            item.put("train_id", train.id);
            item.put("course_id", course.courseId);
            item.put("course_type", course.type);
            item.put("title", course.title);
            item.put("summary", course.summary);
            item.put("hour", course.hour);
            item.put("finish_hour", finished);
            item.put("experience_type", course.experience ? 1 : 0);
            item.put("progress", course.hour > 0 ? (int) (finished * 100 / course.hour) : 0);
            items.add(item);
        }
        return items;
    }

    private static List<Map<String, Object>> exams(Train train) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Exam exam : train.exams) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("exam_id", exam.examId);
            item.put("train_id", train.id);
            item.put("title", exam.title);
            item.put("begin_time", time(exam.begin));
            item.put("end_time", time(exam.end));
            item.put("duration", exam.duration);
            item.put("exam_chance", exam.chance);
            // 0 waiting, 1 under way, 2 ended; the user's sittings are held by the exam server, so none here
            item.put("exam_status", now < exam.begin ? 0 : now >= exam.end ? 2 : 1);
            item.put("exam_times", 0);
            item.put("last_user_exam_status", -1);
            item.put("total_score", exam.totalScore);
            item.put("passing_score", exam.passingScore);
            Map<String, Object> rule = new LinkedHashMap<String, Object>();
            rule.put("require_hour", train.demandRequireHour);
            rule.put("option_hour", train.demandOptionHour);
            item.put("exam_access_rule", rule);
            items.add(item);
        }
        return items;
    }

    private static void trainees(HttpExchange ex, Train train) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        int page = number(query.get("page"), 0);
        int size = number(query.get("size"), 20);
        List<Trainee> all = new ArrayList<Trainee>(train.trainees.values());
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(page, 0) * size; i < all.size() && items.size() < size; i++) {
            Trainee trainee = all.get(i);
            Map<String, Object> display = new LinkedHashMap<String, Object>();
            display.put("user_id", trainee.uid);
            // the stand-in knows only the names it was given; others go by their id
            display.put("display_name", trainee.name != null ? trainee.name : String.valueOf(trainee.uid));
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("trainee", trainee(train, trainee));
            item.put("user_display_facade", display);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("total", all.size());
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> trainee(Train train, Trainee trainee) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", train.id + ":" + trainee.uid);
        item.put("train_id", train.id);
        item.put("project_id", String.valueOf(train.projectId));
        item.put("user_id", String.valueOf(trainee.uid));
        item.put("regist_status", "2");
        item.put("create_time", time(trainee.enrolled));
        return item;
    }

    private static Map<String, Object> json(Train train) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", train.id);
        item.put("title", train.title);
        item.put("description", train.description);
        item.put("user_count", train.userCount + train.trainees.size());
        int required = 0;
        for (Course course : train.courses) {
            required += course.type == 0 ? 1 : 0;
        }
        item.put("require_course_count", required);
        item.put("option_course_count", train.courses.size() - required);
        return item;
    }

    private static String time(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** Every value of a query parameter the request repeats (a list: tag_ids=a&tag_ids=b), empty ones left out. */
    private static List<String> values(HttpExchange ex, String name) throws UnsupportedEncodingException {
        List<String> found = new ArrayList<String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return found;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!value.isEmpty()) {
                    found.add(value);
                }
            }
        }
        return found;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
