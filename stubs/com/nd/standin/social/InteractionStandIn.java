// Stand-in for the interaction (comment and praise) server of com.nd.android.cmtirt, which the microblog, the
// forum and the shop share: comments (create, delete, report, lists per object and for several objects, the
// comments to me), interactions (praise, tread, like with its level and review, share, @ mentions; the lists of
// who praised and of what was done to me), and the counters made from them (per object, per level, unread, hot
// objects, "already reviewed"), held in memory. Served by StandInServer under /interaction/v0.1/ (service.json:
// interaction_url of com.nd.social.weibo and com.nd.social.forum).
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comments and interactions of objects, each keyed by biz type, object type and object id (e.g.
 * MICROBLOG/OBJECT/id). A user praises or treads an object at most once and reviews (likes, "OWL1") it once.
 * Text carrying "&lt;M uid&gt;@name&lt;/M&gt;" mentions that user (an AT interaction). What is to a user (comments on
 * the user's objects or replies to the user's comments, praises of them, mentions) counts as unread until the
 * user lists it.
 */
public final class InteractionStandIn implements HttpHandler {

    public static final String PREFIX = "/interaction/v0.1/";

    private static final Pattern MENTION = Pattern.compile("<M\\s+(\\d+)>@[^<]*</M>");

    /** A comment on an object. */
    public static final class Comment {
        public final long id;
        public final long uid;
        public final String key;
        public final String content;
        final long objectUid;
        final long parentObjectUid;
        final String parentObjectId;
        final String addition;
        final int anonym;
        final int level;
        final long opTime;

        Comment(long id, long uid, String key, String content, long objectUid, String parentObjectId,
                long parentObjectUid, String addition, int anonym, int level) {
            this.id = id;
            this.uid = uid;
            this.key = key;
            this.content = content;
            this.objectUid = objectUid;
            this.parentObjectId = parentObjectId;
            this.parentObjectUid = parentObjectUid;
            this.addition = addition;
            this.anonym = anonym;
            this.level = level;
            this.opTime = System.currentTimeMillis();
        }
    }

    /** An interaction of a user with an object: PRAISE, TREAD, OWL1 (a review of a level), SHARE or AT. */
    private static final class Interaction {
        final long id;
        final String type;
        final String key;
        final long uid;
        final long objectUid;
        final long atUid;
        final int level;
        final String objRefId;
        final Comment comment;
        final int num;
        final long opTime = System.currentTimeMillis();

        Interaction(long id, String type, String key, long uid, long objectUid, long atUid, int level,
                    String objRefId, Comment comment, int num) {
            this.id = id;
            this.type = type;
            this.key = key;
            this.uid = uid;
            this.objectUid = objectUid;
            this.atUid = atUid;
            this.level = level;
            this.objRefId = objRefId;
            this.comment = comment;
            this.num = num;
        }
    }

    private static final List<Comment> COMMENTS = new ArrayList<Comment>();
    private static final List<Interaction> INTERACTIONS = new ArrayList<Interaction>();
    private static final List<Map<String, Object>> REPORTS = new ArrayList<Map<String, Object>>();
    /** The last id each user has listed, per "uid/biz/kind". */
    private static final Map<String, Long> SEEN = new LinkedHashMap<String, Long>();
    private static long sNextId = 1;

    private InteractionStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new InteractionStandIn());
    }

    public static synchronized void clear() {
        COMMENTS.clear();
        INTERACTIONS.clear();
        REPORTS.clear();
        SEEN.clear();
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

    /** Writes a comment of uid on an object that belongs to objectUid; returns it. */
    public static synchronized Comment addComment(String bizType, String objectId, long objectUid, long uid,
                                                  String content) {
        Comment comment = new Comment(sNextId++, uid, key(bizType, "OBJECT", objectId), content, objectUid, null, 0,
                null, 0, 0);
        COMMENTS.add(comment);
        mentions(comment.key, uid, content, comment);
        return comment;
    }

    /** The users who praise an object. */
    public static synchronized List<Long> praisers(String bizType, String objectId) {
        return users("PRAISE", key(bizType, "OBJECT", objectId));
    }

    /** The users who tread (step on) an object. */
    public static synchronized List<Long> treaders(String bizType, String objectId) {
        return users("TREAD", key(bizType, "OBJECT", objectId));
    }

    /** Records that uid praises an object. */
    public static synchronized void praise(String bizType, String objectId, long uid) {
        praise(bizType, objectId, 0, uid);
    }

    /** Records that uid praises an object that belongs to objectUid. */
    public static synchronized void praise(String bizType, String objectId, long objectUid, long uid) {
        String key = key(bizType, "OBJECT", objectId);
        if (find("PRAISE", key, uid) == null) {
            INTERACTIONS.add(new Interaction(sNextId++, "PRAISE", key, uid, objectUid, 0, 0, null, null, 1));
        }
    }

    /** Records the mentions in a text that uid wrote on an object. */
    static synchronized void mentions(String bizType, String objectType, String objectId, long uid, String content) {
        mentions(key(bizType, objectType, objectId), uid, content, null);
    }

    /** Praises, comments and reviews of an object: its heat. */
    static synchronized int score(String bizType, String objectId) {
        String key = key(bizType, "OBJECT", objectId);
        int score = 0;
        for (Comment comment : COMMENTS) {
            if (comment.key.equals(key)) {
                score++;
            }
        }
        for (Interaction interaction : INTERACTIONS) {
            if (interaction.key.equals(key) && (interaction.type.equals("PRAISE") || interaction.type.equals("OWL1"))) {
                score++;
            }
        }
        return score;
    }

    private static void mentions(String key, long uid, String content, Comment comment) {
        Matcher matcher = MENTION.matcher(content == null ? "" : content);
        List<Long> done = new ArrayList<Long>();
        while (matcher.find()) {
            long at = SocialStandIns.number(matcher.group(1), 0);
            if (at != 0 && at != uid && !done.contains(at)) {
                done.add(at);
                String atKey = comment == null ? key : key.split("/", 3)[0] + "/COMMENT/" + comment.id;
                INTERACTIONS.add(new Interaction(sNextId++, "AT", atKey, uid, owner(key, 0), at, 0, null, comment, 1));
            }
        }
    }

    private static String key(String bizType, String objectType, String objectId) {
        return bizType + "/" + objectType + "/" + objectId;
    }

    /** The owner of a comment (COMMENT objects), else the sent owner. */
    private static long owner(String key, long sent) {
        String[] parts = key.split("/", 3);
        if (parts.length == 3 && parts[1].equals("COMMENT")) {
            Comment comment = findComment(parts[2]);
            if (comment != null) {
                return comment.uid;
            }
        }
        return sent;
    }

    private static List<Long> users(String type, String key) {
        List<Long> uids = new ArrayList<Long>();
        for (Interaction interaction : INTERACTIONS) {
            if (interaction.type.equals(type) && interaction.key.equals(key)) {
                uids.add(interaction.uid);
            }
        }
        return uids;
    }

    private static Interaction find(String type, String key, long uid) {
        for (Interaction interaction : INTERACTIONS) {
            if (interaction.type.equals(type) && interaction.key.equals(key) && interaction.uid == uid) {
                return interaction;
            }
        }
        return null;
    }

    private static Comment findComment(String id) {
        for (Comment comment : COMMENTS) {
            if (String.valueOf(comment.id).equals(id)) {
                return comment;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        Map<String, String> q = StandInServer.query(ex);
        long uid = SocialStandIns.uid(ex);
        Map<String, Object> body = "GET".equals(method) || "DELETE".equals(method)
                ? new LinkedHashMap<String, Object>() : StandInServer.jsonBody(ex);
        // the owner of a microblog comes from the microblog stand-in, asked before this one's lock is held
        long microblogOwner = "MICROBLOG".equals(body.get("biz_type")) && "OBJECT".equals(body.get("object_type"))
                ? MicroblogStandIn.ownerOf(SocialStandIns.text(body.get("object_id"))) : 0;
        synchronized (InteractionStandIn.class) {
            if (!"GET".equals(method) && uid == 0) {
                StandInServer.error(ex, 401, "CMTIRT/AUTH_INVALID_TOKEN", "not signed in");
            } else if (p[0].equals("comments")) {
                comments(ex, method, p, q, body, uid, microblogOwner);
            } else if (p[0].equals("reports") && p.length == 1 && "POST".equals(method)) {
                report(ex, body, uid);
            } else if (p[0].equals("interactions")) {
                interactions(ex, method, p, q, body, uid, microblogOwner);
            } else if (p[0].equals("counters")) {
                counters(ex, method, p, q, body, uid);
            } else if (p[0].equals("filters") && p.length == 3 && "GET".equals(method)) {
                hot(ex, p[1], p[2], q);
            } else {
                StandInServer.error(ex, 404, "CMTIRT/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    private static void comments(HttpExchange ex, String method, String[] p, Map<String, String> q,
                                 Map<String, Object> body, long uid, long microblogOwner) throws IOException {
        if (p.length == 1 && "POST".equals(method)) {
            String content = SocialStandIns.text(body.get("content"));
            if (content.trim().isEmpty()) {
                StandInServer.error(ex, 400, "CMTIRT/CONTENT_EMPTY", "empty comment");
                return;
            }
            Comment comment = newComment(body, uid, microblogOwner, 0);
            StandInServer.json(ex, 201, commentJson(comment));
        } else if (p.length == 2 && "DELETE".equals(method)) {
            Comment comment = findComment(p[1]);
            if (comment == null) {
                StandInServer.error(ex, 404, "CMTIRT/COMMENT_NOT_FOUND", "no comment " + p[1]);
            } else if (comment.uid != uid && comment.objectUid != uid) {
                StandInServer.error(ex, 403, "CMTIRT/FORBIDDEN", "neither the author nor the object's owner");
            } else {
                COMMENTS.remove(comment);
                String commentKey = comment.key.split("/", 3)[0] + "/COMMENT/" + comment.id;
                for (int i = INTERACTIONS.size() - 1; i >= 0; i--) {
                    if (INTERACTIONS.get(i).key.equals(commentKey) || INTERACTIONS.get(i).comment == comment) {
                        INTERACTIONS.remove(i);
                    }
                }
                StandInServer.json(ex, 200, commentJson(comment));
            }
        } else if (p.length == 4 && p[1].equals("list") && p[2].equals("toobj") && "POST".equals(method)) {
            // the comments of several objects of a biz type, by object id
            long limit = SocialStandIns.number(q.get("$limit"), 20);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (body.get("object_ids") instanceof List) {
                for (Object id : (List<?>) body.get("object_ids")) {
                    List<Object> items = new ArrayList<Object>();
                    int count = 0;
                    for (int i = COMMENTS.size() - 1; i >= 0; i--) {
                        Comment comment = COMMENTS.get(i);
                        String[] parts = comment.key.split("/", 3);
                        if (parts[0].equals(p[3]) && parts[2].equals(String.valueOf(id))) {
                            count++;
                            if (items.size() < limit) {
                                items.add(commentJson(comment));
                            }
                        }
                    }
                    Map<String, Object> list = SocialStandIns.list(items);
                    list.put("count", count);
                    answer.put(String.valueOf(id), list);
                }
            }
            StandInServer.json(ex, 200, answer);
        } else if ((p.length == 5 || p.length == 6) && p[1].equals("list") && p[2].equals("toobj")) {
            String key = p.length == 6 ? key(p[3], p[4], p[5]) : key(p[3], "OBJECT", p[4]);
            String select = q.get("$select");
            List<Object> items = new ArrayList<Object>();
            for (Comment comment : COMMENTS) {
                if (comment.key.equals(key) && (select == null || select.isEmpty()
                        || select.equals("OWL1_" + comment.level))) {
                    items.add(commentJson(comment));
                }
            }
            Collections.reverse(items);
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 5 && p[1].equals("list") && p[2].equals("tome")) {
            long me = SocialStandIns.number(p[4], 0);
            long maxId = SocialStandIns.number(q.get("max_cmt_id"), 0);
            long limit = SocialStandIns.number(q.get("$limit"), 20);
            List<Object> items = new ArrayList<Object>();
            long newest = 0;
            for (int i = COMMENTS.size() - 1; i >= 0; i--) {
                Comment comment = COMMENTS.get(i);
                if (toMe(comment, p[3], me)) {
                    newest = Math.max(newest, comment.id);
                    if ((maxId <= 0 || comment.id < maxId) && items.size() < limit) {
                        items.add(commentJson(comment));
                    }
                }
            }
            if (me == uid) {
                seen(uid, p[3], "comment", newest);
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else {
            StandInServer.error(ex, 404, "CMTIRT/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    private static Comment newComment(Map<String, Object> body, long uid, long microblogOwner, int level) {
        String key = key(SocialStandIns.text(body.get("biz_type")), SocialStandIns.text(body.get("object_type")),
                SocialStandIns.text(body.get("object_id")));
        long objectUid = microblogOwner != 0 ? microblogOwner
                : owner(key, SocialStandIns.number(body.get("object_uid"), 0));
        String parentId = body.get("parent_object_id") == null ? null : SocialStandIns.text(body.get("parent_object_id"));
        long parentUid = SocialStandIns.number(body.get("parent_object_uid"), 0);
        if ("COMMENT".equals(body.get("parent_object_type")) && parentId != null && findComment(parentId) != null) {
            parentUid = findComment(parentId).uid;
        }
        Comment comment = new Comment(sNextId++, uid, key, SocialStandIns.text(body.get("content")), objectUid,
                parentId, parentUid, body.get("addition") == null ? null : SocialStandIns.text(body.get("addition")),
                (int) SocialStandIns.number(body.get("anonym"), 0), level);
        COMMENTS.add(comment);
        mentions(key, uid, comment.content, comment);
        return comment;
    }

    private static boolean toMe(Comment comment, String bizType, long me) {
        return comment.key.startsWith(bizType + "/") && comment.uid != me
                && (comment.objectUid == me || comment.parentObjectUid == me);
    }

    private static void seen(long uid, String bizType, String kind, long newest) {
        String key = uid + "/" + bizType + "/" + kind;
        Long before = SEEN.get(key);
        if (before == null || before < newest) {
            SEEN.put(key, newest);
        }
    }

    private static long seenUpTo(long uid, String bizType, String kind) {
        Long seen = SEEN.get(uid + "/" + bizType + "/" + kind);
        return seen == null ? 0 : seen;
    }

    private static void report(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        Comment comment = findComment(SocialStandIns.text(body.get("cmt_id")));
        if (comment == null) {
            StandInServer.error(ex, 404, "CMTIRT/COMMENT_NOT_FOUND", "no comment " + body.get("cmt_id"));
            return;
        }
        int count = 1;
        for (Map<String, Object> earlier : REPORTS) {
            if (Long.valueOf(comment.id).equals(earlier.get("cmt_id"))) {
                if (Long.valueOf(uid).equals(earlier.get("uid"))) {
                    StandInServer.error(ex, 409, "CMTIRT/REPORTED", "reported already");
                    return;
                }
                count++;
            }
        }
        Map<String, Object> held = new LinkedHashMap<String, Object>();
        held.put("cmt_id", comment.id);
        held.put("uid", uid);
        held.put("type", SocialStandIns.number(body.get("type"), 0));
        held.put("desc", SocialStandIns.text(body.get("desc")));
        REPORTS.add(held);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("id", (long) REPORTS.size());
        answer.put("uid", uid);
        answer.put("cmt_info", commentJson(comment));
        answer.put("count", count);
        answer.put("report_time", System.currentTimeMillis());
        answer.put("status", 0);
        answer.put("biz_type", comment.key.split("/", 3)[0]);
        StandInServer.json(ex, 201, answer);
    }

    private static void interactions(HttpExchange ex, String method, String[] p, Map<String, String> q,
                                     Map<String, Object> body, long uid, long microblogOwner) throws IOException {
        if (p.length == 1 && "POST".equals(method)) {
            String type = SocialStandIns.text(body.get("irt_type"));
            String key = key(SocialStandIns.text(body.get("biz_type")), SocialStandIns.text(body.get("object_type")),
                    SocialStandIns.text(body.get("object_id")));
            long objectUid = microblogOwner != 0 ? microblogOwner
                    : owner(key, SocialStandIns.number(body.get("object_uid"), 0));
            if (!(type.equals("PRAISE") || type.equals("TREAD") || type.equals("OWL1") || type.equals("SHARE"))) {
                StandInServer.error(ex, 400, "CMTIRT/IRT_TYPE_NOT_SUPPORT", "no interaction " + type);
                return;
            }
            if (!type.equals("SHARE") && find(type, key, uid) != null) {
                StandInServer.error(ex, 409, type.equals("PRAISE") ? "CMTIRT/ALREADY_PRAISED" : "CMTIRT/ALREADY_DONE",
                        type + " already");
                return;
            }
            int level = (int) SocialStandIns.number(body.get("level"), 0);
            Comment comment = null;
            if (type.equals("OWL1") && body.get("comment") instanceof Map) {
                Map<String, Object> review = new LinkedHashMap<String, Object>();
                review.putAll(castMap(body.get("comment")));
                review.put("biz_type", body.get("biz_type"));
                review.put("object_type", body.get("object_type"));
                review.put("object_id", body.get("object_id"));
                review.put("object_uid", objectUid);
                comment = newComment(review, uid, objectUid, level);
            }
            Interaction interaction = new Interaction(sNextId++, type, key, uid, objectUid, 0, level,
                    body.get("obj_ref_id") == null ? null : SocialStandIns.text(body.get("obj_ref_id")), comment,
                    (int) Math.max(1, SocialStandIns.number(body.get("irt_num"), 1)));
            INTERACTIONS.add(interaction);
            StandInServer.json(ex, 201, interactionJson(interaction));
        } else if (p.length == 5 && (p[1].equals("PRAISE") || p[1].equals("TREAD")) && "DELETE".equals(method)) {
            Interaction interaction = find(p[1], key(p[2], p[3], p[4]), uid);
            if (interaction == null) {
                StandInServer.error(ex, 404, p[1].equals("PRAISE") ? "CMTIRT/NOT_PRAISED" : "CMTIRT/NOT_TREADED",
                        "no " + p[1] + " to take back");
                return;
            }
            INTERACTIONS.remove(interaction);
            StandInServer.json(ex, 200, interactionJson(interaction));
        } else if (p.length == 6 && p[1].equals("user_irt_list") && p[2].equals("tome") && "POST".equals(method)) {
            String type = p[3];
            String bizType = p[4];
            long me = SocialStandIns.number(p[5], 0);
            List<String> objectTypes = new ArrayList<String>();
            if (body.get("object_types") instanceof List) {
                for (Object objectType : (List<?>) body.get("object_types")) {
                    objectTypes.add(String.valueOf(objectType));
                }
            }
            long maxId = SocialStandIns.number(q.get("max_irt_id"), 0);
            long limit = SocialStandIns.number(q.get("$limit"), 20);
            List<Object> items = new ArrayList<Object>();
            long newest = 0;
            int count = 0;
            for (int i = INTERACTIONS.size() - 1; i >= 0; i--) {
                Interaction interaction = INTERACTIONS.get(i);
                String[] parts = interaction.key.split("/", 3);
                boolean toMe = type.equals("AT") ? interaction.atUid == me
                        : interaction.objectUid == me && interaction.uid != me;
                if (interaction.type.equals(type) && parts[0].equals(bizType) && toMe
                        && (objectTypes.isEmpty() || objectTypes.contains(parts[1]))) {
                    count++;
                    newest = Math.max(newest, interaction.id);
                    if ((maxId <= 0 || interaction.id < maxId) && items.size() < limit) {
                        items.add(interactionJson(interaction));
                    }
                }
            }
            if (me == uid) {
                seen(uid, bizType, type, newest);
            }
            Map<String, Object> answer = SocialStandIns.list(items);
            answer.put("count", count);
            StandInServer.json(ex, 200, answer);
        } else if (p.length == 6 && p[1].equals("object_irt_list") && "GET".equals(method)) {
            String key = key(p[3], p[4], p[5]);
            long maxId = SocialStandIns.number(q.get("max_irt_id"), 0);
            long limit = SocialStandIns.number(q.containsKey("$limit") ? q.get("$limit") : q.get("size"), 20);
            long page = Math.max(1, SocialStandIns.number(q.get("page"), 1));
            List<Interaction> all = new ArrayList<Interaction>();
            for (int i = INTERACTIONS.size() - 1; i >= 0; i--) {
                Interaction interaction = INTERACTIONS.get(i);
                if (interaction.type.equals(p[2]) && interaction.key.equals(key)
                        && (maxId <= 0 || interaction.id < maxId)) {
                    all.add(interaction);
                }
            }
            List<Object> items = new ArrayList<Object>();
            long from = q.containsKey("page") ? (page - 1) * limit : 0;
            for (long i = from; i < all.size() && items.size() < limit; i++) {
                items.add(interactionJson(all.get((int) i)));
            }
            Map<String, Object> answer = SocialStandIns.list(items);
            answer.put("count", all.size());
            answer.put("object_counter", counterJson(p[3], p[4], p[5], uid));
            StandInServer.json(ex, 200, answer);
        } else if (p.length == 3 && p[1].equals("user_owl") && "POST".equals(method)) {
            List<Object> objects = new ArrayList<Object>();
            if (body.get("objects") instanceof List) {
                for (Object entry : (List<?>) body.get("objects")) {
                    Map<String, Object> object = castMap(entry);
                    String objectId = SocialStandIns.text(object.get("object_id"));
                    String refId = object.get("obj_ref_id") == null ? "" : SocialStandIns.text(object.get("obj_ref_id"));
                    Interaction review = find("OWL1", key(p[2], "OBJECT", objectId), uid);
                    boolean done = review != null && (refId.isEmpty() || review.objRefId == null
                            || refId.equals(review.objRefId));
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("object_id", objectId);
                    item.put("obj_ref_id", object.get("obj_ref_id"));
                    item.put("oper", done ? 1 : 0);
                    objects.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("objects", objects);
            StandInServer.json(ex, 200, answer);
        } else {
            StandInServer.error(ex, 404, "CMTIRT/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    private static void counters(HttpExchange ex, String method, String[] p, Map<String, String> q,
                                 Map<String, Object> body, long uid) throws IOException {
        if (p.length == 4 && p[1].equals("object") && "POST".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            if (body.get("object_ids") instanceof List) {
                for (Object id : (List<?>) body.get("object_ids")) {
                    items.add(counterJson(p[2], p[3], String.valueOf(id), uid));
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 5 && p[1].equals("object")) {
            StandInServer.json(ex, 200, counterJson(p[2], p[3], p[4], uid));
        } else if (p.length == 4 && p[1].equals("object_level") && "POST".equals(method)) {
            List<String> levels = new ArrayList<String>();
            if (q.get("$select") != null && !q.get("$select").isEmpty()) {
                for (String level : q.get("$select").split(",")) {
                    levels.add(level.trim());
                }
            }
            List<Object> items = new ArrayList<Object>();
            if (body.get("object_ids") instanceof List) {
                for (Object id : (List<?>) body.get("object_ids")) {
                    String key = key(p[2], p[3], String.valueOf(id));
                    Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
                    for (String level : levels) {
                        counts.put(level, 0);
                    }
                    for (Interaction interaction : INTERACTIONS) {
                        String level = interaction.type + "_" + interaction.level;
                        if (interaction.key.equals(key) && interaction.type.equals("OWL1")
                                && (levels.isEmpty() || levels.contains(level))) {
                            counts.put(level, counts.containsKey(level) ? counts.get(level) + 1 : 1);
                        }
                    }
                    List<Object> values = new ArrayList<Object>();
                    for (Map.Entry<String, Integer> count : counts.entrySet()) {
                        Map<String, Object> value = new LinkedHashMap<String, Object>();
                        value.put("type", count.getKey());
                        value.put("value", count.getValue());
                        values.add(value);
                    }
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("object_id", String.valueOf(id));
                    item.put("values", values);
                    items.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("items", items);
            StandInServer.json(ex, 200, answer);
        } else if (p.length == 4 && p[1].equals("unread") && "GET".equals(method)) {
            String bizType = p[2];
            long me = SocialStandIns.number(p[3], 0);
            if (me != uid) {
                StandInServer.error(ex, 403, "CMTIRT/FORBIDDEN", "unread counts only for oneself");
                return;
            }
            int comments = 0;
            long seenComments = seenUpTo(me, bizType, "comment");
            for (Comment comment : COMMENTS) {
                if (toMe(comment, bizType, me) && comment.id > seenComments) {
                    comments++;
                }
            }
            int praises = 0;
            Map<String, Integer> ats = new LinkedHashMap<String, Integer>();
            ats.put("OBJECT", 0);
            ats.put("COMMENT", 0);
            ats.put("THREAD", 0);
            for (Interaction interaction : INTERACTIONS) {
                String[] parts = interaction.key.split("/", 3);
                if (!parts[0].equals(bizType)) {
                    continue;
                }
                if (interaction.type.equals("PRAISE") && interaction.objectUid == me && interaction.uid != me
                        && interaction.id > seenUpTo(me, bizType, "PRAISE")) {
                    praises++;
                } else if (interaction.type.equals("AT") && interaction.atUid == me
                        && interaction.id > seenUpTo(me, bizType, "AT") && ats.containsKey(parts[1])) {
                    ats.put(parts[1], ats.get(parts[1]) + 1);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("comment", comments);
            answer.put("praise", praises);
            answer.put("at_object", ats.get("OBJECT"));
            answer.put("at_comment", ats.get("COMMENT"));
            answer.put("at_thread", ats.get("THREAD"));
            StandInServer.json(ex, 200, answer);
        } else {
            StandInServer.error(ex, 404, "CMTIRT/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    /** The objects of a biz and object type ranked by heat (comments, praises, reviews). */
    private static void hot(HttpExchange ex, String bizType, String objectType, Map<String, String> q)
            throws IOException {
        long minScore = SocialStandIns.number(q.get("min_score"), 0);
        long page = Math.max(1, SocialStandIns.number(q.get("page"), 1));
        long size = SocialStandIns.number(q.get("size"), 20);
        final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
        String prefix = bizType + "/" + objectType + "/";
        for (Comment comment : COMMENTS) {
            if (comment.key.startsWith(prefix)) {
                add(scores, comment.key.substring(prefix.length()));
            }
        }
        for (Interaction interaction : INTERACTIONS) {
            if (interaction.key.startsWith(prefix)
                    && (interaction.type.equals("PRAISE") || interaction.type.equals("OWL1"))) {
                add(scores, interaction.key.substring(prefix.length()));
            }
        }
        List<String> ranked = new ArrayList<String>();
        for (Map.Entry<String, Integer> score : scores.entrySet()) {
            if (score.getValue() >= Math.max(1, minScore)) {
                ranked.add(score.getKey());
            }
        }
        Collections.sort(ranked, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return scores.get(b) - scores.get(a);
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < ranked.size() && items.size() < size; i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("value", ranked.get((int) i));
            item.put("score", scores.get(ranked.get((int) i)));
            items.add(item);
        }
        Map<String, Object> answer = SocialStandIns.list(items);
        answer.put("count", ranked.size());
        StandInServer.json(ex, 200, answer);
    }

    private static void add(Map<String, Integer> scores, String id) {
        scores.put(id, scores.containsKey(id) ? scores.get(id) + 1 : 1);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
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
        result.put("object_uid", comment.objectUid);
        if (comment.parentObjectId != null) {
            result.put("parent_object_id", comment.parentObjectId);
            result.put("parent_object_uid", comment.parentObjectUid);
        }
        result.put("id", String.valueOf(comment.id));
        result.put("cmt_id", comment.id);
        result.put("uid", comment.uid);
        result.put("content", comment.content);
        if (comment.addition != null) {
            result.put("addition", comment.addition);
        }
        result.put("anonym", comment.anonym);
        result.put("op_time", comment.opTime);
        result.put("status", 0);
        return result;
    }

    private static Map<String, Object> interactionJson(Interaction interaction) {
        Map<String, Object> result = objectJson(interaction.key);
        result.put("object_uid", interaction.objectUid);
        result.put("id", String.valueOf(interaction.id));
        result.put("irt_id", interaction.id);
        result.put("irt_type", interaction.type);
        result.put("uid", interaction.uid);
        result.put("irt_num", interaction.num);
        result.put("level", interaction.level);
        if (interaction.atUid != 0) {
            result.put("at_uid", interaction.atUid);
        }
        if (interaction.objRefId != null) {
            result.put("obj_ref_id", interaction.objRefId);
        }
        if (interaction.comment != null) {
            result.put("comment", commentJson(interaction.comment));
        }
        result.put("op_time", interaction.opTime);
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
        int shared = 0;
        for (Interaction interaction : INTERACTIONS) {
            if (interaction.type.equals("SHARE") && interaction.key.equals(key)) {
                shared += interaction.num;
            }
        }
        List<Long> praisers = users("PRAISE", key);
        List<Long> treaders = users("TREAD", key);
        boolean praised = praisers.contains(uid);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("object_type", objectType);
        result.put("object_id", objectId);
        result.put("comment", comments);
        result.put("praise", praisers.size());
        result.put("praised", praised);
        result.put("praised_already", praised ? 1 : 0);
        result.put("tread", treaders.size());
        result.put("is_tread", treaders.contains(uid));
        result.put("forward", 0);
        result.put("favor", 0);
        result.put("shared", shared);
        return result;
    }
}
