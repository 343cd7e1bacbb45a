// Stand-in for the timing-message server of com.nd.im.module_tm (the tasks of timed messages per conversation:
// listed, created, edited, deleted; the content-service session for their attachments), held in memory. Served by StandInServer under /tm/v1.0/api/ (service.json: TIMEINGMSG_URL of
// com.nd.social.timing-message = http://127.0.0.1:18093/tm/v1.0/api).
package com.nd.standin.tm;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A task holds a conversation id, the send contents of its messages and its start time; a new task is pending
 * (status 1) and fires first at its start time. Lists are filtered by convid and status, newest first;
 * "$limit=0" answers only the total. PATCH tasks/{id} replaces what the edit sends, DELETE tasks/{id} removes the task;
 * GET cs_sessions hands out a new upload session (path and expiry) for the attachments.
 */
public final class TmStandIn implements HttpHandler {

    public static final String PREFIX = "/tm/v1.0/api/";
    public static final int PENDING = 1;

    private static final Map<Long, Map<String, Object>> TASKS =
            Collections.synchronizedMap(new LinkedHashMap<Long, Map<String, Object>>());
    private static final AtomicLong NEXT_ID = new AtomicLong(100);
    private static final long SESSION_LIFE = 3600000L;

    private TmStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new TmStandIn());
    }

    public static void clear() {
        TASKS.clear();
    }

    /** A pending one-off task the server already holds; returns its id. */
    public static long addTask(long convid, String content, String startTime) {
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("convid", convid);
        List<Object> messages = new ArrayList<Object>();
        messages.add(content);
        task.put("messages", messages);
        task.put("start_time", startTime);
        task.put("is_cyclic", 0);
        return store(task);
    }

    /** The tasks held for a conversation, oldest first. */
    public static List<Map<String, Object>> tasks(long convid) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        synchronized (TASKS) {
            for (Map<String, Object> task : TASKS.values()) {
                if (((Number) task.get("convid")).longValue() == convid) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    private static long store(Map<String, Object> task) {
        long id = NEXT_ID.getAndIncrement();
        task.put("task_id", id);
        task.put("status", PENDING);
        task.put("next_fire_time", task.get("start_time"));
        TASKS.put(id, task);
        return id;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = ex.getRequestURI().getPath().substring(PREFIX.length()).split("/");
        if ("cs_sessions".equals(p[0]) && p.length == 1 && "GET".equals(method)) {
            session(ex);
        } else if (!"tasks".equals(p[0])) {
            StandInServer.error(ex, 404, "TM/NOT_FOUND", "no endpoint " + ex.getRequestURI().getPath());
        } else if (p.length == 1 && "GET".equals(method)) {
            list(ex, StandInServer.query(ex));
        } else if (p.length == 1 && "POST".equals(method)) {
            create(ex, StandInServer.jsonBody(ex));
        } else if (p.length == 2 && ("PATCH".equals(method) || "DELETE".equals(method))) {
            Map<String, Object> task = p[1].matches("\\d+") ? TASKS.get(Long.parseLong(p[1])) : null;
            if (task == null) {
                StandInServer.error(ex, 404, "TM/TASK_NOT_FOUND", "no task " + p[1]);
            } else if ("PATCH".equals(method)) {
                modify(ex, task, StandInServer.jsonBody(ex));
            } else {
                TASKS.remove(Long.parseLong(p[1]));
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("task_id", task.get("task_id"));
                StandInServer.json(ex, 200, body);
            }
        } else {
            StandInServer.error(ex, 405, "TM/METHOD_NOT_ALLOWED", method + " " + ex.getRequestURI().getPath());
        }
    }

    private static void list(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.get("convid") == null || !q.get("convid").matches("\\d+")) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "convid");
            return;
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> task : tasks(Long.parseLong(q.get("convid")))) {
            if (q.get("status") == null || String.valueOf(task.get("status")).equals(q.get("status"))) {
                items.add(0, task);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("total", items.size());
        body.put("items", "0".equals(q.get("$limit")) ? new ArrayList<Object>() : items);
        StandInServer.json(ex, 200, body);
    }

    private static void create(HttpExchange ex, Map<String, Object> request) throws IOException {
        Object convid = request.get("convid");
        Object messages = request.get("messages");
        if (!(convid instanceof Number) || ((Number) convid).longValue() <= 0) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "convid");
        } else if (!(messages instanceof List) || ((List<?>) messages).isEmpty()) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "messages");
        } else if (request.get("start_time") == null) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "start_time");
        } else {
            Map<String, Object> task = new LinkedHashMap<String, Object>();
            task.put("convid", ((Number) convid).longValue());
            task.put("cron_expression", request.get("cron_expression"));
            task.put("messages", messages);
            task.put("start_time", request.get("start_time"));
            task.put("end_time", request.get("end_time"));
            task.put("is_cyclic", request.get("is_cyclic"));
            store(task);
            StandInServer.json(ex, 201, task);
        }
    }

    /** An edit: the fields it sends replace the task's; a new start time is the next firing. */
    private static void modify(HttpExchange ex, Map<String, Object> task, Map<String, Object> request) throws IOException {
        Object convid = request.get("convid");
        Object messages = request.get("messages");
        if (convid != null && (!(convid instanceof Number) || ((Number) convid).longValue() != ((Number) task.get("convid")).longValue())) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "convid");
        } else if (messages != null && (!(messages instanceof List) || ((List<?>) messages).isEmpty())) {
            StandInServer.error(ex, 400, "TM/INVALID_ARGUMENT", "messages");
        } else {
            for (String key : new String[]{"cron_expression", "messages", "start_time", "end_time", "is_cyclic"}) {
                if (request.containsKey(key) && (request.get(key) != null || !"messages".equals(key) && !"start_time".equals(key))) {
                    task.put(key, request.get(key));
                }
            }
            task.put("next_fire_time", task.get("start_time"));
            StandInServer.json(ex, 200, task);
        }
    }

    private static void session(HttpExchange ex) throws IOException {
        String id = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + SESSION_LIFE;
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", id);
        body.put("path", "/tm/" + id.substring(0, 8));
        body.put("expire_at", expires);
        StandInServer.json(ex, 200, body);
    }
}
