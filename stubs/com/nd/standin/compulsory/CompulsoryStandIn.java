// Stand-in for the compulsory learning server of com.nd.hy.android.elearning.compulsorynew (the "eforcelearn2_host" of
// com.nd.sdp.component.ele-compulsory-learning-business: the user's study tasks per list and a single task), held in
// memory. Served by StandInServer under /compulsory/ (service.json: eforcelearn2_host = http://127.0.0.1:18093/compulsory).
package com.nd.standin.compulsory;

import com.nd.standin.server.StandInCaller;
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
 * Study tasks in the order they were added, each in one list (1 today, 2 this week, 3 under way, 4 ended: the
 * "type" the list asks for). A list is paged by page (from 0) and size and gives the total it holds; the tasks
 * are the caller's (the user of the MAC token) and open in the task detail (type 1). It holds no recommended
 * banners, so it lists none.
 */
public final class CompulsoryStandIn implements HttpHandler {

    public static final String ROOT = "/compulsory";
    private static final String TASKS = ROOT + "/v2/user_study_tasks";
    private static final String RECOMMENDS = ROOT + "/v2/recommends";

    /** A study task as the stand-in keeps it. */
    private static final class Task {
        final String id;
        final String title;
        final String description;
        final int list;

        Task(String id, String title, String description, int list) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.list = list;
        }
    }

    private static final Map<String, Task> TASK_MAP = Collections.synchronizedMap(new LinkedHashMap<String, Task>());

    private CompulsoryStandIn() {
    }

    public static void install() {
        StandInServer.route(TASKS, new CompulsoryStandIn());
        StandInServer.route(RECOMMENDS, new CompulsoryStandIn());
    }

    public static void clear() {
        TASK_MAP.clear();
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
        } else if (RECOMMENDS.equals(path)) {
            // the stand-in holds no recommended banners
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("count", 0);
            body.put("items", new ArrayList<Object>());
            StandInServer.json(ex, 200, body);
        } else if (TASKS.equals(path)) {
            Map<String, String> query = StandInServer.query(ex);
            int list = number(query.get("type"), 0);
            int page = number(query.get("page"), 0);
            int size = number(query.get("size"), 20);
            List<Task> held = new ArrayList<Task>();
            synchronized (TASK_MAP) {
                for (Task task : TASK_MAP.values()) {
                    if (task.list == list) {
                        held.add(task);
                    }
                }
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = Math.max(page, 0) * size; i < held.size() && items.size() < size; i++) {
                items.add(json(held.get(i), uid));
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("total_count", held.size());
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else if (!path.startsWith(TASKS + "/") || path.indexOf('/', TASKS.length() + 1) >= 0) {
            StandInServer.error(ex, 404, "COMPULSORY/API_NOT_FOUND", "GET " + path);
        } else {
            String taskId = path.substring(TASKS.length() + 1);
            Task task = TASK_MAP.get(taskId);
            if (task == null) {
                StandInServer.error(ex, 404, "COMPULSORY/TASK_NOT_FOUND", "no task " + taskId);
            } else {
                StandInServer.json(ex, 200, json(task, uid));
            }
        }
    }

    private static Map<String, Object> json(Task task, long uid) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("id", task.id);
        info.put("title", task.title);
        info.put("description", task.description);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", task.id);
        item.put("task_id", task.id);
        item.put("type", 1);
        item.put("user_id", uid);
        item.put("is_finish", task.list == 4 ? 1 : 0);
        item.put("task_vo", info);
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
