// Stand-in for the interaction (comment and praise) server of com.nd.android.cmtirt, which the microblog and the
// forum share: comments, praises and the counters made from them, held in memory. Served by StandInServer under
// /interaction/v0.1/ (service.json: interaction_url of com.nd.social.weibo and com.nd.social.forum).
package com.nd.standin.social;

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
 * Comments and praises of objects, each keyed by biz type, object type and object id (e.g. MICROBLOG/OBJECT/id).
 * A user praises an object at most once; the counters count what is held.
 */
public final class InteractionStandIn implements HttpHandler {

    public static final String PREFIX = "/interaction/v0.1/";

    /** A comment on an object. */
    public static final class Comment {
        public final long id;
        public final long uid;
        public final String key;
        public final String content;
        final long opTime;

        Comment(long id, long uid, String key, String content) {
            this.id = id;
            this.uid = uid;
            this.key = key;
            this.content = content;
            this.opTime = System.currentTimeMillis();
        }
    }

    private static final List<Comment> COMMENTS = new ArrayList<Comment>();
    private static final Map<String, List<Long>> PRAISES = new LinkedHashMap<String, List<Long>>();
    private static long sNextId = 1;

    private InteractionStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new InteractionStandIn());
    }

    public static synchronized void clear() {
        COMMENTS.clear();
        PRAISES.clear();
    }

    /** The comments on an object, oldest first. */
    public static synchronized List<Comment> comments(String bizType, String objectId) {
        List<Comment> result = new ArrayList<Comment>();
        for (Comment comment : COMMENTS) {
            if (comment.key.equals(key(bizType, "OBJECT", objectId))) {
                result.add(comment);
            }
        }
        return result;
    }

    /** The users who praise an object. */
    public static synchronized List<Long> praisers(String bizType, String objectId) {
        List<Long> uids = PRAISES.get(key(bizType, "OBJECT", objectId));
        return uids == null ? new ArrayList<Long>() : new ArrayList<Long>(uids);
    }

    /** Records that uid praises an object. */
    public static synchronized void praise(String bizType, String objectId, long uid) {
        String key = key(bizType, "OBJECT", objectId);
        if (!PRAISES.containsKey(key)) {
            PRAISES.put(key, new ArrayList<Long>());
        }
        PRAISES.get(key).add(uid);
    }

    private static String key(String bizType, String objectType, String objectId) {
        return bizType + "/" + objectType + "/" + objectId;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        long uid = SocialStandIns.uid(ex);
        synchronized (InteractionStandIn.class) {
            if (p[0].equals("comments") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                String content = SocialStandIns.text(body.get("content"));
                if (content.trim().isEmpty()) {
                    StandInServer.error(ex, 400, "CMTIRT/CONTENT_EMPTY", "empty comment");
                    return;
                }
                Comment comment = new Comment(sNextId++, uid, key(SocialStandIns.text(body.get("biz_type")),
                        SocialStandIns.text(body.get("object_type")), SocialStandIns.text(body.get("object_id"))), content);
                COMMENTS.add(comment);
                StandInServer.json(ex, 201, commentJson(comment));
            } else if (p[0].equals("comments") && p.length == 6 && p[1].equals("list") && p[2].equals("toobj")) {
                List<Object> items = new ArrayList<Object>();
                String key = key(p[3], p[4], p[5]);
                for (Comment comment : COMMENTS) {
                    if (comment.key.equals(key)) {
                        items.add(commentJson(comment));
                    }
                }
                Collections.reverse(items);
                StandInServer.json(ex, 200, SocialStandIns.list(items));
            } else if (p[0].equals("interactions") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                String key = key(SocialStandIns.text(body.get("biz_type")), SocialStandIns.text(body.get("object_type")),
                        SocialStandIns.text(body.get("object_id")));
                if (!"PRAISE".equals(body.get("irt_type"))) {
                    StandInServer.error(ex, 400, "CMTIRT/IRT_TYPE_NOT_SUPPORT", "only PRAISE");
                    return;
                }
                List<Long> uids = PRAISES.get(key);
                if (uids == null) {
                    uids = new ArrayList<Long>();
                    PRAISES.put(key, uids);
                }
                if (uids.contains(uid)) {
                    StandInServer.error(ex, 409, "CMTIRT/ALREADY_PRAISED", "praised already");
                    return;
                }
                uids.add(uid);
                Map<String, Object> result = objectJson(key);
                result.put("object_uid", body.get("object_uid"));
                result.put("id", key + "/" + uid);
                result.put("uid", uid);
                result.put("irt_type", "PRAISE");
                result.put("irt_num", 1);
                result.put("op_time", System.currentTimeMillis());
                StandInServer.json(ex, 201, result);
            } else if (p[0].equals("interactions") && p.length == 5 && p[1].equals("PRAISE") && "DELETE".equals(method)) {
                List<Long> uids = PRAISES.get(key(p[2], p[3], p[4]));
                if (uids == null || !uids.remove(uid)) {
                    StandInServer.error(ex, 404, "CMTIRT/NOT_PRAISED", "not praised");
                    return;
                }
                Map<String, Object> result = objectJson(key(p[2], p[3], p[4]));
                result.put("uid", uid);
                result.put("irt_type", "PRAISE");
                StandInServer.json(ex, 200, result);
            } else if (p[0].equals("counters") && p.length >= 4 && p[1].equals("object") && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                List<Object> items = new ArrayList<Object>();
                Object ids = body.get("object_ids");
                if (ids instanceof List) {
                    for (Object id : (List<?>) ids) {
                        items.add(counterJson(p[2], p[3], String.valueOf(id), uid));
                    }
                }
                StandInServer.json(ex, 200, SocialStandIns.list(items));
            } else if (p[0].equals("counters") && p.length == 5 && p[1].equals("object")) {
                StandInServer.json(ex, 200, counterJson(p[2], p[3], p[4], uid));
            } else {
                StandInServer.error(ex, 404, "CMTIRT/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    /** The biz type, object type and object id of a key. */
    private static Map<String, Object> objectJson(String key) {
        String[] parts = key.split("/", 3);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("biz_type", parts[0]);
        result.put("object_type", parts[1]);
        result.put("object_id", parts[2]);
        return result;
    }

    private static Map<String, Object> commentJson(Comment comment) {
        Map<String, Object> result = objectJson(comment.key);
        result.put("id", String.valueOf(comment.id));
        result.put("cmt_id", comment.id);
        result.put("uid", comment.uid);
        result.put("content", comment.content);
        result.put("op_time", comment.opTime);
        result.put("status", 0);
        return result;
    }

    private static Map<String, Object> counterJson(String bizType, String objectType, String objectId, long uid) {
        String key = key(bizType, objectType, objectId);
        int comments = 0;
        for (Comment comment : COMMENTS) {
            if (comment.key.equals(key)) {
                comments++;
            }
        }
        List<Long> uids = PRAISES.get(key);
        boolean praised = uids != null && uids.contains(uid);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("object_type", objectType);
        result.put("object_id", objectId);
        result.put("comment", comments);
        result.put("praise", uids == null ? 0 : uids.size());
        result.put("praised", praised);
        result.put("praised_already", praised ? 1 : 0);
        result.put("forward", 0);
        result.put("favor", 0);
        result.put("shared", 0);
        return result;
    }
}
