// Stand-in for the appraisal server of com.nd.hy.android.ele.evaluation (the "eevaluation_host" of
// com.nd.sdp.component.elearning-appraise): a target's (a course's) appraisals, newest first and paged, with their
// average star and count, and writing one, held in memory. Served by StandInServer under /appraise/ (service.json:
// eevaluation_host = http://127.0.0.1:18093/appraise).
package com.nd.standin.appraise;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user appraises a target once (a star from 1 to 5 and a text); the writer is the user whose token signs the
 * request, and writing needs one. The list names each writer as the user centre knows them.
 */
public final class AppraiseStandIn implements HttpHandler {

    public static final String ROOT = "/appraise";
    private static final String APPRAISES = ROOT + "/v1/appraises";
    private static final String TARGETS = ROOT + "/v1/targets/";

    /** An appraisal as the stand-in keeps it. */
    private static final class Appraisal {
        final String targetId;
        final String customId;
        final String customType;
        final long uid;
        final float star;
        final String content;
        final long createTime = System.currentTimeMillis();

        Appraisal(String targetId, String customId, String customType, long uid, float star, String content) {
            this.targetId = targetId;
            this.customId = customId;
            this.customType = customType;
            this.uid = uid;
            this.star = star;
            this.content = content;
        }
    }

    private static final List<Appraisal> APPRAISALS = Collections.synchronizedList(new ArrayList<Appraisal>());

    private AppraiseStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new AppraiseStandIn());
    }

    public static void clear() {
        APPRAISALS.clear();
    }

    /** An appraisal a user wrote of a target (of the given custom id and type). */
    public static void add(String targetId, String customId, String customType, long uid, float star, String content) {
        APPRAISALS.add(new Appraisal(targetId, customId, customType, uid, star, content));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        long uid = StandInCaller.uid(ex);
        if ("POST".equals(method) && path.equals(APPRAISES)) {
            write(ex, StandInServer.jsonBody(ex), uid);
        } else if ("GET".equals(method) && path.startsWith(TARGETS) && path.endsWith("/appraises")) {
            list(ex, path.substring(TARGETS.length(), path.length() - "/appraises".length()), uid);
        } else {
            StandInServer.error(ex, 404, "APPRAISE/API_NOT_FOUND", method + " " + path);
        }
    }

    private static void write(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        String targetId = (String) body.get("target_id");
        float star = body.get("star") instanceof Number ? ((Number) body.get("star")).floatValue() : 0;
        if (uid == 0) {
            StandInServer.error(ex, 401, "APPRAISE/UNAUTHORIZED", "sign in to appraise");
        } else if (targetId == null || star < 1 || star > 5) {
            StandInServer.error(ex, 400, "APPRAISE/INVALID_ARGUMENT", "a target and a star from 1 to 5 are required");
        } else if (mine(targetId, uid)) {
            StandInServer.error(ex, 409, "APPRAISE/ALREADY_APPRAISED", "you have appraised " + targetId);
        } else {
            add(targetId, (String) body.get("custom_id"), (String) body.get("custom_type"), uid, star,
                    (String) body.get("content"));
            StandInServer.json(ex, 201, body);
        }
    }

    /** The target's appraisals of the asked custom id and type, newest first, paged by page and size. */
    private static void list(HttpExchange ex, String targetId, long uid) throws IOException {
        Map<String, String> query = StandInServer.query(ex);
        String customId = query.get("custom_id");
        String customType = query.get("custom_type");
        int page = number(query.get("page"), 0);
        int size = number(query.get("size"), 10);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        float sum = 0;
        synchronized (APPRAISALS) {
            for (Appraisal appraisal : APPRAISALS) {
                if (appraisal.targetId.equals(targetId) && (customId == null || customId.equals(appraisal.customId))
                        && (customType == null || customType.equals(appraisal.customType))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("content", appraisal.content);
                    item.put("create_time", appraisal.createTime);
                    item.put("star", appraisal.star);
                    item.put("user_id", appraisal.uid);
                    Map<String, Object> writer = new LinkedHashMap<String, Object>();
                    writer.put("user_id", appraisal.uid);
                    writer.put("name", UcStandIn.nickName(appraisal.uid));
                    item.put("user_info", writer);
                    found.add(0, item);
                    sum += appraisal.star;
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("avg_star", found.isEmpty() ? 0 : Math.round(sum / found.size() * 10) / 10f);
        body.put("items", found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size())));
        body.put("current_user_appraise", mine(targetId, uid));
        body.put("total_number", found.size());
        StandInServer.json(ex, 200, body);
    }

    private static boolean mine(String targetId, long uid) {
        synchronized (APPRAISALS) {
            for (Appraisal appraisal : APPRAISALS) {
                if (appraisal.targetId.equals(targetId) && appraisal.uid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
