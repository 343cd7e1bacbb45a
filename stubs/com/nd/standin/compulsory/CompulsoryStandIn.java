// Stand-in for the compulsory learning server of com.nd.hy.android.elearning.compulsorynew (the "eforcelearn2_host" of
// com.nd.sdp.component.ele-compulsory-learning-business: the user's study tasks per list and a single task, the main
// page's study statistics, task status and module settings, a task's study logs, resources and return reminder, and
// the rankings), held in memory. Served by StandInServer under /compulsory/ (service.json: eforcelearn2_host = http://127.0.0.1:18093/compulsory).
package com.nd.standin.compulsory;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Study tasks in the order they were added, each in one list (1 today, 2 this week, 3 under way, 4 ended: the
 * "type" the list asks for). A list is paged by page (from 0) and size and gives the total it holds; the tasks
 * are the caller's (the user of the MAC token) and open in the task detail (type 1). It holds no recommended
 * banners, so it lists none.
 * <p>
 * A task also holds its resources (what its resource tab lists, with the hours to pass and those studied) and the
 * study records of its users (user, day, minutes, course hours). From the records come the caller's statistics
 * (/user_study_tasks/stat, within start_date and end_date), a task's study logs (within start_time and end_time),
 * its return reminder (/toalert, by the user task id), a task's ranking and the ranking of all tasks (date_type 1
 * today, 2 this week, 3 this month, else all time), the caller's rank change (rank_type 1 this week against last,
 * else this month against last) and the report of average hours per day. /user_study_tasks/status tells which list
 * the main page opens on (2 today, 3 this week, 4 under way, 5 ended, 1 none). Module settings are kept by type.
 */
public final class CompulsoryStandIn implements HttpHandler {

    public static final String ROOT = "/compulsory";
    private static final String TASKS = ROOT + "/v2/user_study_tasks";
    private static final String RECOMMENDS = ROOT + "/v2/recommends";
    private static final String STAT = TASKS + "/stat";
    private static final String STATUS = TASKS + "/status";
    private static final String SETTINGS = ROOT + "/v2/module_settings";
    private static final String ALL_RANKS = ROOT + "/v2/ranks/all";
    private static final String RANK_CHANGE = ROOT + "/v2/ranks/change";
    private static final String RANK_REPORT = ROOT + "/v2/ranks/report";
    private static final Pattern USER_TASK = Pattern.compile(TASKS + "/([^/]+)/(logs|toalert)");
    private static final Pattern TASK = Pattern.compile(ROOT + "/v2/tasks/([^/]+)/(resources|ranks)");
    private static final long DAY = 86400000L;

    /** A resource of a task. */
    private static final class Resource {
        final String id;
        final String title;
        final String channel;
        final float passHour;
        final float userHour;

        Resource(String id, String title, String channel, float passHour, float userHour) {
            this.id = id;
            this.title = title;
            this.channel = channel;
            this.passHour = passHour;
            this.userHour = userHour;
        }
    }

    /** A user's study of a task on one day. */
    private static final class Study {
        final long uid;
        final String userName;
        final String date;
        final int minutes;
        final float hours;

        Study(long uid, String userName, String date, int minutes, float hours) {
            this.uid = uid;
            this.userName = userName;
            this.date = date;
            this.minutes = minutes;
            this.hours = hours;
        }
    }

    /** A study task as the stand-in keeps it. */
    private static final class Task {
        final String id;
        final String title;
        final String description;
        final int list;
        final List<Resource> resources = new ArrayList<Resource>();
        final List<Study> studies = new ArrayList<Study>();

        Task(String id, String title, String description, int list) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.list = list;
        }
    }

    private static final Map<String, Task> TASK_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Task>());
    private static final Map<String, Object[]> MODULE_SETTINGS =
            Collections.synchronizedMap(new LinkedHashMap<String, Object[]>());

    private CompulsoryStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/v2/", new CompulsoryStandIn());
    }

    public static void clear() {
        TASK_MAP.clear();
        MODULE_SETTINGS.clear();
    }

    /** A resource of an added task: its channel (e.g. "auxo-open-course"), the hours to pass and those studied. */
    public static void addResource(String taskId, String resourceId, String title, String channel, float passHour,
                                   float userHour) {
        synchronized (TASK_MAP) {
            TASK_MAP.get(taskId).resources.add(new Resource(resourceId, title, channel, passHour, userHour));
        }
    }

    /** A user's study of an added task on a day (yyyy-MM-dd): minutes spent and course hours earned. */
    public static void addStudy(String taskId, long uid, String userName, String date, int minutes, float hours) {
        synchronized (TASK_MAP) {
            TASK_MAP.get(taskId).studies.add(new Study(uid, userName, date, minutes, hours));
        }
    }

    /** A task of today with a resource, for ./start's compulsory page. */
    public static void seedForStart() {
        addTask("start-task", "Safety rules", "Read the rules", 1);
        addResource("start-task", "start-resource", "Exit plan", "auxo-open-course", 2f, 0f);
    }

    /** A module setting (type "8" is the ranking entry; status 1 on, 0 off). */
    public static void setModuleSetting(String type, String name, int status) {
        MODULE_SETTINGS.put(type, new Object[]{name, status});
    }

    /** A task in list 1 (today), 2 (this week), 3 (under way) or 4 (ended). */
    public static void addTask(String id, String title, String description, int list) {
        TASK_MAP.put(id, new Task(id, title, description, list));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        long uid = StandInCaller.uid(ex);
        if (!"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 405, "COMPULSORY/METHOD_NOT_ALLOWED", ex.getRequestMethod() + " " + path);
            return;
        }
        Map<String, String> query = StandInServer.query(ex);
        Matcher userTask = USER_TASK.matcher(path);
        Matcher task = TASK.matcher(path);
        synchronized (TASK_MAP) {
            if (RECOMMENDS.equals(path)) {
                // the stand-in holds no recommended banners
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("count", 0);
                body.put("items", new ArrayList<Object>());
                StandInServer.json(ex, 200, body);
            } else if (TASKS.equals(path)) {
                int list = number(query.get("type"), 0);
                List<Task> held = new ArrayList<Task>();
                for (Task each : TASK_MAP.values()) {
                    if (each.list == list) {
                        held.add(each);
                    }
                }
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (Task each : page(held, query)) {
                    items.add(json(each, uid));
                }
                StandInServer.json(ex, 200, listBody(held.size(), items));
            } else if (STAT.equals(path)) {
                stat(ex, uid, query);
            } else if (STATUS.equals(path)) {
                int status = 1;
                for (int list = 4; list >= 1; list--) {
                    for (Task each : TASK_MAP.values()) {
                        status = each.list == list ? list + 1 : status;
                    }
                }
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("status", status);
                StandInServer.json(ex, 200, body);
            } else if (SETTINGS.equals(path)) {
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                synchronized (MODULE_SETTINGS) {
                    for (Map.Entry<String, Object[]> entry : MODULE_SETTINGS.entrySet()) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("type", entry.getKey());
                        item.put("name", entry.getValue()[0]);
                        item.put("status", entry.getValue()[1]);
                        items.add(item);
                    }
                }
                StandInServer.json(ex, 200, items);
            } else if (ALL_RANKS.equals(path)) {
                List<Study> studies = new ArrayList<Study>();
                for (Task each : TASK_MAP.values()) {
                    studies.addAll(each.studies);
                }
                long[] range = range(number(query.get("date_type"), 0));
                ranks(ex, within(studies, range[0], range[1]), query);
            } else if (RANK_CHANGE.equals(path)) {
                rankChange(ex, uid, number(query.get("rank_type"), 1));
            } else if (RANK_REPORT.equals(path)) {
                rankReport(ex, number(query.get("report_type"), 1));
            } else if (userTask.matches() || task.matches()) {
                Matcher m = userTask.matches() ? userTask : task;
                Task held = TASK_MAP.get(m.group(1));
                if (held == null) {
                    StandInServer.error(ex, 404, "COMPULSORY/TASK_NOT_FOUND", "no task " + m.group(1));
                } else if ("logs".equals(m.group(2))) {
                    logs(ex, held, uid, query);
                } else if ("toalert".equals(m.group(2))) {
                    StandInServer.json(ex, 200, alert(held, uid));
                } else if ("resources".equals(m.group(2))) {
                    resources(ex, held, query);
                } else {
                    ranks(ex, held.studies, query);
                }
            } else if (!path.startsWith(TASKS + "/") || path.indexOf('/', TASKS.length() + 1) >= 0) {
                StandInServer.error(ex, 404, "COMPULSORY/API_NOT_FOUND", "GET " + path);
            } else {
                String taskId = path.substring(TASKS.length() + 1);
                Task held = TASK_MAP.get(taskId);
                if (held == null) {
                    StandInServer.error(ex, 404, "COMPULSORY/TASK_NOT_FOUND", "no task " + taskId);
                } else {
                    StandInServer.json(ex, 200, json(held, uid));
                }
            }
        }
    }

    private static void stat(HttpExchange ex, long uid, Map<String, String> query) throws IOException {
        long from = day(query.get("start_date"), Long.MIN_VALUE);
        long to = day(query.get("end_date"), Long.MAX_VALUE);
        Set<String> days = new LinkedHashSet<String>();
        Set<String> tasks = new LinkedHashSet<String>();
        int minutes = 0;
        for (Task each : TASK_MAP.values()) {
            for (Study study : within(each.studies, from, to)) {
                if (study.uid == uid) {
                    days.add(study.date);
                    tasks.add(each.id);
                    minutes += study.minutes;
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("user_id", uid);
        body.put("study_course", tasks.size());
        body.put("study_days", days.size());
        body.put("total_study_minutes", minutes);
        StandInServer.json(ex, 200, body);
    }

    private static void logs(HttpExchange ex, Task task, long uid, Map<String, String> query) throws IOException {
        long from = day(query.get("start_time"), Long.MIN_VALUE);
        long to = day(query.get("end_time"), Long.MAX_VALUE);
        List<Study> mine = new ArrayList<Study>();
        for (Study study : within(task.studies, from, to)) {
            if (study.uid == uid) {
                mine.add(study);
            }
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Study study : page(mine, query)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", task.id + ":" + study.uid + ":" + study.date);
            item.put("task_id", task.id);
            item.put("user_id", study.uid);
            item.put("study_date", study.date);
            item.put("study_duration", study.minutes);
            item.put("user_course_hours", study.hours);
            item.put("has_study_task", 1);
            item.put("daily_task_is_finish", task.list == 4 ? 1 : 0);
            items.add(item);
        }
        Map<String, Object> body = listBody(mine.size(), items);
        body.put("week_is_finish", task.list == 4 ? 1 : 0);
        StandInServer.json(ex, 200, body);
    }

    private static void resources(HttpExchange ex, Task task, Map<String, String> query) throws IOException {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Resource resource : page(task.resources, query)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", resource.id);
            item.put("title", resource.title);
            item.put("channel", resource.channel);
            item.put("pass_hour", resource.passHour);
            item.put("user_hour", resource.userHour);
            // 1 passed, 0 not yet
            item.put("status", resource.userHour >= resource.passHour ? 1 : 0);
            items.add(item);
        }
        StandInServer.json(ex, 200, listBody(task.resources.size(), items));
    }

    private static Map<String, Object> alert(Task task, long uid) {
        int minutes = 0;
        float hours = 0;
        for (Study study : task.studies) {
            if (study.uid == uid) {
                minutes += study.minutes;
                hours += study.hours;
            }
        }
        float pass = 0;
        for (Resource resource : task.resources) {
            pass += resource.passHour;
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", task.id);
        info.put("title", task.title);
        info.put("description", task.description);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("id", task.id);
        body.put("task_id", task.id);
        body.put("user_id", uid);
        body.put("study_duration", minutes);
        body.put("study_minutes", minutes);
        body.put("user_course_hours", hours);
        body.put("finish_percent", pass > 0 ? Math.min(1f, hours / pass) : 0);
        body.put("is_finish", task.list == 4 ? 1 : 0);
        body.put("task_vo", info);
        List<Object[]> ranked = rank(task.studies);
        int now = position(ranked, uid);
        if (now > 0) {
            // against the ranking before today: 2 risen, 1 fallen, 0 the same or new
            int before = position(rank(within(task.studies, Long.MIN_VALUE, range(1)[0] - 1)), uid);
            Map<String, Object> rank = new LinkedHashMap<String, Object>();
            rank.put("rank", now);
            rank.put("user_count", ranked.size());
            rank.put("is_rise", before == 0 || before == now ? 0 : before > now ? 2 : 1);
            rank.put("difference", before == 0 ? 0 : Math.abs(before - now));
            body.put("rank_user_to_alert_vo", rank);
        }
        return body;
    }

    /** Users ranked by their minutes in the studies given (ties by who studied first). */
    private static List<Object[]> rank(List<Study> studies) {
        final Map<Long, Object[]> users = new LinkedHashMap<Long, Object[]>();
        for (Study study : studies) {
            Object[] user = users.get(study.uid);
            if (user == null) {
                user = new Object[]{study.uid, study.userName, 0f};
                users.put(study.uid, user);
            }
            user[2] = (Float) user[2] + study.minutes;
        }
        List<Object[]> ranked = new ArrayList<Object[]>(users.values());
        Collections.sort(ranked, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Float.compare((Float) b[2], (Float) a[2]);
            }
        });
        return ranked;
    }

    private static void ranks(HttpExchange ex, List<Study> studies, Map<String, String> query) throws IOException {
        List<Object[]> ranked = rank(studies);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int first = Math.max(number(query.get("page"), 0), 0) * number(query.get("size"), 20);
        for (Object[] user : page(ranked, query)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("user_id", user[0]);
            item.put("user_name", user[1]);
            item.put("study_minutes", user[2]);
            item.put("rank_num", first + items.size() + 1);
            items.add(item);
        }
        Map<String, Object> body = listBody(ranked.size(), items);
        body.put("update_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        StandInServer.json(ex, 200, body);
    }

    private static void rankChange(HttpExchange ex, long uid, int rankType) throws IOException {
        List<Study> studies = new ArrayList<Study>();
        for (Task each : TASK_MAP.values()) {
            studies.addAll(each.studies);
        }
        long[] now = range(rankType == 1 ? 2 : 3);
        long length = now[1] - now[0];
        List<Object[]> current = rank(within(studies, now[0], now[1]));
        List<Object[]> before = rank(within(studies, now[0] - length, now[0]));
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int rankNow = position(current, uid);
        if (rankNow > 0) {
            int rankBefore = position(before, uid);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("user_id", uid);
            item.put("user_name", current.get(rankNow - 1)[1]);
            item.put("rank_num", rankNow);
            item.put("up_or_down", rankBefore > 0 ? rankBefore - rankNow : 0);
            // the stand-in ranks all its users together, as one company
            item.put("rank_type", 1);
            item.put("user_total", current.size());
            item.put("study_time", current.get(rankNow - 1)[2]);
            items.add(item);
        }
        StandInServer.json(ex, 200, items);
    }

    private static void rankReport(HttpExchange ex, int reportType) throws IOException {
        long[] range = range(reportType == 1 ? 2 : 3);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (long at = range[0]; at < Math.min(range[1], System.currentTimeMillis()); at += DAY) {
            String date = format.format(new Date(at));
            float hours = 0;
            Set<Long> users = new LinkedHashSet<Long>();
            for (Task each : TASK_MAP.values()) {
                for (Study study : each.studies) {
                    if (study.date.equals(date)) {
                        hours += study.hours;
                        users.add(study.uid);
                    }
                }
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("date", date);
            item.put("avg_hours", users.isEmpty() ? 0 : hours / users.size());
            days.add(item);
        }
        Map<String, Object> report = new LinkedHashMap<String, Object>();
        report.put("type", 1);
        report.put("report_type", reportType);
        report.put("items", days);
        List<Object> body = new ArrayList<Object>();
        body.add(report);
        StandInServer.json(ex, 200, body);
    }

    private static int position(List<Object[]> ranked, long uid) {
        for (int i = 0; i < ranked.size(); i++) {
            if (((Long) ranked.get(i)[0]) == uid) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The period of a date type: 1 today, 2 this week (from Monday), 3 this month, else all time. */
    private static long[] range(int dateType) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, 0);
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.SECOND, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        if (dateType == 1) {
            return new long[]{at.getTimeInMillis(), at.getTimeInMillis() + DAY};
        } else if (dateType == 2) {
            int back = (at.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
            long monday = at.getTimeInMillis() - back * DAY;
            return new long[]{monday, monday + 7 * DAY};
        } else if (dateType == 3) {
            at.set(java.util.Calendar.DAY_OF_MONTH, 1);
            long first = at.getTimeInMillis();
            at.add(java.util.Calendar.MONTH, 1);
            return new long[]{first, at.getTimeInMillis()};
        }
        return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
    }

    private static List<Study> within(List<Study> studies, long from, long to) {
        List<Study> found = new ArrayList<Study>();
        for (Study study : studies) {
            long at = day(study.date, 0);
            if (at >= from && at <= to) {
                found.add(study);
            }
        }
        return found;
    }

    /** The day a date text (yyyy-MM-dd, optionally with a time) begins, in ms; otherwise when absent or unreadable. */
    private static long day(String text, long otherwise) {
        if (text == null || text.length() < 10) {
            return otherwise;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text.substring(0, 10)).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        int page = number(query.get("page"), 0);
        int size = number(query.get("size"), 20);
        List<T> found = new ArrayList<T>();
        for (int i = Math.max(page, 0) * size; i < all.size() && found.size() < size; i++) {
            found.add(all.get(i));
        }
        return found;
    }

    private static Map<String, Object> listBody(int total, List<Map<String, Object>> items) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("total_count", total);
        body.put("items", items);
        return body;
    }

    /** A task with the user's progress and rank in it (0: not ranked). */
    private static Map<String, Object> json(Task task, long uid) {
        Map<String, Object> item = alert(task, uid);
        item.remove("rank_user_to_alert_vo");
        item.put("type", 1);
        item.put("rank_num", position(rank(task.studies), uid));
        return item;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
