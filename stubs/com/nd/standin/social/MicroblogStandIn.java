// Stand-in for the microblog server of com.nd.android.weibo (the microblog SDK that com.nd.social.weibo uses):
// microblogs and reposts, the timelines listed from them (square, user, following, hand-picked, group, circle,
// topic, pinned topics, hot lists), follows with the following / fans lists and the user counters, the current
// user's relationship groups and circles, privacy settings, image sessions, votes, the topic list and reports,
// held in memory. Served by StandInServer under /microblog/v0.1/ (service.json: microblog_url of
// com.nd.social.weibo; its circles at the weibo_circle_list_url that the component map sets).
package com.nd.standin.social;

import com.nd.standin.content.ContentStandIn;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Microblogs get ids "mb-N" and increasing mids; timelines list them newest first, below max_mid. The square
 * lists the public ones (scope type "0"), a user's timeline the ones that user wrote, the following timeline
 * those of the user and of whom the user follows; group and circle timelines those published in that scope id,
 * a topic's timeline those whose text carries "#topic#". A repost is a microblog whose root_microblog is the
 * original. Privacy (use_flag 1) hides the microblogs of users in forbid_from from the owner and the owner's
 * microblogs from users in forbid_to. Hot lists score a microblog by its praises, comments and reposts within
 * the list's period (0 day, 1 week, 2 month, 3 quarter, 5 year).
 */
public final class MicroblogStandIn implements HttpHandler {

    public static final String PREFIX = "/microblog/v0.1/";

    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

    /** A microblog. */
    public static final class Microblog {
        public final String id;
        public final long mid;
        public final long uid;
        public final String content;
        public final String scopeType;
        public final String scopeId;
        /** The microblog reposted (null for an original) and the original at the root of the chain. */
        public final String sourceId;
        public final String rootId;
        final String voteId;
        /** What the writer sent along: category, image_list, audio_id, vcr_id, addition, the place (geo). */
        final Map<String, Object> attached = new LinkedHashMap<String, Object>();
        final long createdAt;

        Microblog(String id, long mid, long uid, String content, String scopeType, String scopeId, String sourceId,
                  String rootId, String voteId) {
            this.id = id;
            this.mid = mid;
            this.uid = uid;
            this.content = content;
            this.scopeType = scopeType;
            this.scopeId = scopeId;
            this.sourceId = sourceId;
            this.rootId = rootId;
            this.voteId = voteId;
            this.createdAt = System.currentTimeMillis();
        }
    }

    /** A follow: fans follows idol. */
    private static final class Follow {
        final long fid;
        final long fans;
        final long idol;
        final long at = System.currentTimeMillis();

        Follow(long fid, long fans, long idol) {
            this.fid = fid;
            this.fans = fans;
            this.idol = idol;
        }
    }

    /** A relationship group of its owner. */
    private static final class Group {
        final String id;
        final long owner;
        final String name;
        final List<Long> members;
        final long addTime = System.currentTimeMillis();

        Group(String id, long owner, String name, List<Long> members) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.members = members;
        }
    }

    /** A circle and its members. */
    private static final class Circle {
        final long id;
        final String scopeId;
        final String name;
        final List<Long> members;

        Circle(long id, String scopeId, String name, List<Long> members) {
            this.id = id;
            this.scopeId = scopeId;
            this.name = name;
            this.members = members;
        }
    }

    /** A vote: its items, and who chose which items. */
    private static final class Vote {
        final String id;
        final long uid;
        final String title;
        final String content;
        final int voteType;
        final int itemType;
        final long deadLine;
        final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        final Map<Long, List<Long>> choices = new LinkedHashMap<Long, List<Long>>();
        final long createdAt = System.currentTimeMillis();

        Vote(String id, long uid, String title, String content, int voteType, int itemType, long deadLine) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.content = content;
            this.voteType = voteType;
            this.itemType = itemType;
            this.deadLine = deadLine;
        }
    }

    /** Privacy settings of a user. */
    private static final class Privacy {
        int useFlag;
        List<Long> forbidFrom = new ArrayList<Long>();
        List<Long> forbidTo = new ArrayList<Long>();
    }

    private static final List<Microblog> MICROBLOGS = new ArrayList<Microblog>();
    private static final List<Follow> FOLLOWS = new ArrayList<Follow>();
    private static final List<Group> GROUPS = new ArrayList<Group>();
    private static final List<Circle> CIRCLES = new ArrayList<Circle>();
    private static final Map<String, Vote> VOTES = new LinkedHashMap<String, Vote>();
    private static final Map<Long, Privacy> PRIVACY = new LinkedHashMap<Long, Privacy>();
    private static final List<String> HANDPICKED = new ArrayList<String>();
    private static final List<String> PINNED = new ArrayList<String>();
    private static final Set<String> PINNED_READ = new HashSet<String>();
    private static final List<Map<String, Object>> REPORTS = new ArrayList<Map<String, Object>>();
    private static long sNextMid = 1;
    private static long sNextId = 1;

    private MicroblogStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new MicroblogStandIn());
    }

    public static synchronized void clear() {
        MICROBLOGS.clear();
        FOLLOWS.clear();
        GROUPS.clear();
        CIRCLES.clear();
        VOTES.clear();
        PRIVACY.clear();
        HANDPICKED.clear();
        PINNED.clear();
        PINNED_READ.clear();
        REPORTS.clear();
    }

    /** Every microblog held, oldest first. */
    public static synchronized List<Microblog> microblogs() {
        return new ArrayList<Microblog>(MICROBLOGS);
    }

    /** Writes a public microblog as uid would; returns it. */
    public static synchronized Microblog publish(long uid, String content) {
        return publish(uid, content, "0", "0");
    }

    /** Writes a microblog in a scope (a group's or circle's id with its scope type) as uid would. */
    public static synchronized Microblog publish(long uid, String content, String scopeType, String scopeId) {
        return store(uid, content, scopeType, scopeId, null, null, null);
    }

    /**
     * What ./start shows in the microblog: Bob's (1002) and Alice's (1001) microblogs with a topic and a repost,
     * Alice following Bob, and Bob's comment and praise on Alice's microblog in her message centre; the square's
     * menu page (square, following, hot, hand-picked) and a circle of both.
     */
    public static synchronized void seedForStart() {
        Map<String, String> menu = new LinkedHashMap<String, String>();
        menu.put("Square", "cmp://com.nd.social.weibo/weiboPublic");
        menu.put("Following", "cmp://com.nd.social.weibo/weiboMyFollow");
        menu.put("Hot", "cmp://com.nd.social.weibo/weiboHotPage");
        menu.put("Hand-picked", "cmp://com.nd.social.weibo/weiboHandpick");
        PageStandIn.addCategory("MICROBLOG", "weibomenupage", menu);
        addCircle("Hikers", Arrays.asList(1001L, 1002L));
        Microblog hike = publish(1002, "Weekend hike by the lake #outdoors#");
        Microblog first = publish(1001, "First day on the team, hello everyone");
        follow(1001, 1002);
        store(1001, "Count me in next time", "0", "0", hike.id, hike.id, null);
        handpick(hike.id);
        pinTopicMicroblog(hike.id);
        InteractionStandIn.addComment("MICROBLOG", first.id, 1001, 1002, "Welcome aboard!");
        InteractionStandIn.praise("MICROBLOG", first.id, 1001, 1002);
    }

    /** Whether fans follows idol. */
    public static synchronized boolean follows(long fans, long idol) {
        return findFollow(fans, idol) != null;
    }

    /** Makes fans follow idol. */
    public static synchronized void follow(long fans, long idol) {
        if (findFollow(fans, idol) == null) {
            FOLLOWS.add(new Follow(sNextId++, fans, idol));
        }
    }

    /** Gives owner a relationship group of the members; returns its id. */
    public static synchronized String addRelationshipGroup(long owner, String name, List<Long> members) {
        Group group = new Group("grp-" + sNextId++, owner, name, new ArrayList<Long>(members));
        GROUPS.add(group);
        return group.id;
    }

    /** Makes a circle of the members; returns its scope id. */
    public static synchronized String addCircle(String name, List<Long> members) {
        long id = sNextId++;
        CIRCLES.add(new Circle(id, "circle-" + id, name, new ArrayList<Long>(members)));
        return "circle-" + id;
    }

    /** Puts a microblog on the hand-picked list. */
    public static synchronized void handpick(String id) {
        HANDPICKED.add(0, id);
    }

    /** Pins a microblog on top of the square's topic partition. */
    public static synchronized void pinTopicMicroblog(String id) {
        PINNED.add(0, id);
    }

    /** The reports held, oldest first (microblog_id, uid, type, desc). */
    public static synchronized List<Map<String, Object>> reports() {
        return new ArrayList<Map<String, Object>>(REPORTS);
    }

    /** The owner of a microblog, 0 when there is none. */
    static synchronized long ownerOf(String id) {
        Microblog microblog = find(id);
        return microblog == null ? 0 : microblog.uid;
    }

    private static Microblog store(long uid, String content, String scopeType, String scopeId, String sourceId,
                                   String rootId, String voteId) {
        Microblog microblog = new Microblog("mb-" + sNextMid, sNextMid, uid, content, scopeType, scopeId, sourceId,
                rootId, voteId);
        sNextMid++;
        MICROBLOGS.add(microblog);
        InteractionStandIn.mentions("MICROBLOG", "OBJECT", microblog.id, uid, content);
        return microblog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        Map<String, String> q = StandInServer.query(ex);
        long uid = SocialStandIns.uid(ex);
        boolean write = !"GET".equals(method);
        Map<String, Object> body = write ? StandInServer.jsonBody(ex) : new LinkedHashMap<String, Object>();
        synchronized (MicroblogStandIn.class) {
            if (write && uid == 0) {
                StandInServer.error(ex, 401, "WB/AUTH_INVALID_TOKEN", "not signed in");
            } else if (p[0].equals("microblogs")) {
                microblogs(ex, method, p, body, uid);
            } else if (p[0].equals("reposts") && p.length == 1 && "POST".equals(method)) {
                repost(ex, body, uid);
            } else if (p[0].equals("timelines") && p.length >= 2) {
                timeline(ex, p, q, uid);
            } else if (p[0].equals("hotlists") && p.length == 2) {
                hotList(ex, p[1], q, uid);
            } else if (p[0].equals("circles") && p.length == 1 && "GET".equals(method)) {
                circles(ex, uid);
            } else if (p[0].equals("friendships")) {
                friendships(ex, method, p, q, body, uid);
            } else if (p[0].equals("user") && p.length == 3 && p[1].equals("counter")) {
                StandInServer.json(ex, 200, counter(SocialStandIns.number(p[2], 0), uid));
            } else if (p[0].equals("user") && p.length == 2 && p[1].equals("forbid_show")) {
                privacy(ex, method, body, uid);
            } else if (p[0].equals("images") && p.length == 2 && p[1].equals("sessions")) {
                // an upload session of the content service, for the microblog's picture and audio folder
                Map<String, Object> session = new LinkedHashMap<String, Object>();
                session.put("uid", uid);
                session.put("session", ContentStandIn.uploadSession("microblog"));
                session.put("path", ContentStandIn.ROOT_PATH + "/microblog");
                StandInServer.json(ex, 200, session);
            } else if (p[0].equals("votes")) {
                votes(ex, method, p, body, uid);
            } else if (p[0].equals("topics") && p.length == 2 && p[1].equals("list")) {
                topics(ex, q);
            } else if (p[0].equals("topics") && p.length == 2 && p[1].equals("read") && "POST".equals(method)) {
                String id = SocialStandIns.text(body.get("mb_id"));
                if (!PINNED.contains(id)) {
                    StandInServer.error(ex, 404, "MBLOG/MICROBLOG_NOT_EXIST", "no pinned microblog " + id);
                    return;
                }
                PINNED_READ.add(uid + "/" + id);
                List<Object> items = new ArrayList<Object>();
                Map<String, Object> answer = SocialStandIns.list(items);
                StandInServer.json(ex, 200, answer);
            } else if (p[0].equals("reports") && p.length == 1 && "POST".equals(method)) {
                report(ex, body, uid);
            } else {
                StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    private static void microblogs(HttpExchange ex, String method, String[] p, Map<String, Object> body, long uid)
            throws IOException {
        if (p.length == 1 && "POST".equals(method)) {
            String content = SocialStandIns.text(body.get("content"));
            String voteId = body.get("vote_id") == null ? null : SocialStandIns.text(body.get("vote_id"));
            if (content.trim().isEmpty()) {
                StandInServer.error(ex, 400, "WB/CONTENT_EMPTY", "empty microblog");
            } else if (voteId != null && !VOTES.containsKey(voteId)) {
                StandInServer.error(ex, 404, "MBLOG/VOTE_NOT_EXIST", "no vote " + voteId);
            } else {
                Microblog microblog = store(uid, content, SocialStandIns.text(body.get("scope_type")),
                        SocialStandIns.text(body.get("scope_id")), null, null, voteId);
                for (String key : new String[]{"category", "image_list", "audio_id", "vcr_id", "addition"}) {
                    if (body.get(key) != null) {
                        microblog.attached.put(key, body.get(key));
                    }
                }
                if (body.get("latitude") != null) {
                    Map<String, Object> geo = new LinkedHashMap<String, Object>();
                    for (String key : new String[]{"address", "city", "latitude", "longtitude"}) {
                        geo.put(key, body.get(key));
                    }
                    microblog.attached.put("geo", geo);
                }
                StandInServer.json(ex, 201, json(microblog, uid));
            }
        } else if (p.length == 2 && p[1].equals("detail") && "POST".equals(method)) {
            // several microblogs at once (the message centre lists the microblogs its comments belong to)
            List<Object> items = new ArrayList<Object>();
            if (body.get("ids") instanceof List) {
                for (Object id : (List<?>) body.get("ids")) {
                    Microblog microblog = find(String.valueOf(id));
                    if (microblog != null && visible(microblog, uid)) {
                        items.add(json(microblog, uid));
                    }
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 2) {
            Microblog microblog = find(p[1]);
            if (microblog == null || !visible(microblog, uid)) {
                StandInServer.error(ex, 404, "WB/MICROBLOG_NOT_EXIST", "no microblog " + p[1]);
            } else if ("DELETE".equals(method)) {
                if (microblog.uid != uid) {
                    StandInServer.error(ex, 403, "WB/FORBIDDEN", "not the author");
                    return;
                }
                MICROBLOGS.remove(microblog);
                HANDPICKED.remove(microblog.id);
                PINNED.remove(microblog.id);
                StandInServer.json(ex, 200, json(microblog, uid));
            } else {
                StandInServer.json(ex, 200, json(microblog, uid));
            }
        } else {
            StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    private static void repost(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        Microblog source = find(SocialStandIns.text(body.get("id")));
        if (source == null || !visible(source, uid)) {
            StandInServer.error(ex, 404, "WB/MICROBLOG_NOT_EXIST", "no microblog " + body.get("id"));
            return;
        }
        String content = SocialStandIns.text(body.get("content"));
        String scopeType = body.get("scope_type") == null ? "0" : SocialStandIns.text(body.get("scope_type"));
        String scopeId = body.get("scope_id") == null ? "0" : SocialStandIns.text(body.get("scope_id"));
        Microblog repost = store(uid, content, scopeType, scopeId, source.id,
                source.rootId == null ? source.id : source.rootId, null);
        StandInServer.json(ex, 201, json(repost, uid));
    }

    private static void timeline(HttpExchange ex, String[] p, Map<String, String> q, long uid) throws IOException {
        String kind = p[1];
        String arg = p.length > 2 ? p[2] : "";
        if (kind.equals("toptopics")) {
            List<Object> items = new ArrayList<Object>();
            for (String id : PINNED) {
                Microblog microblog = find(id);
                if (microblog != null && visible(microblog, uid) && !PINNED_READ.contains(uid + "/" + id)) {
                    items.add(json(microblog, uid));
                }
            }
            Map<String, Object> answer = SocialStandIns.list(items);
            answer.put("finished", true);
            answer.put("use_partition", true);
            StandInServer.json(ex, 200, answer);
            return;
        }
        if (kind.equals("handpicked")) {
            long offset = Math.max(0, SocialStandIns.number(q.get("$offset"), 0));
            long limit = SocialStandIns.number(q.get("$limit"), 20);
            List<Microblog> picked = new ArrayList<Microblog>();
            for (String id : HANDPICKED) {
                Microblog microblog = find(id);
                if (microblog != null && visible(microblog, uid)) {
                    picked.add(microblog);
                }
            }
            List<Object> items = new ArrayList<Object>();
            for (int i = (int) offset; i < picked.size() && items.size() < limit; i++) {
                items.add(json(picked.get(i), uid));
            }
            Map<String, Object> answer = SocialStandIns.list(items);
            answer.put("count", picked.size());
            answer.put("finished", offset + items.size() >= picked.size());
            answer.put("oper_right", uid == 0 ? 0 : 1);
            StandInServer.json(ex, 200, answer);
            return;
        }
        if (!(kind.equals("square") || kind.equals("user") || kind.equals("rss") || kind.equals("group")
                || kind.equals("community") || kind.equals("tags")) || arg.isEmpty()) {
            StandInServer.error(ex, 404, "WB/API_NOT_FOUND", "GET " + ex.getRequestURI());
            return;
        }
        long maxMid = SocialStandIns.number(q.get("max_mid"), 0);
        if (maxMid <= 0) {
            maxMid = Long.MAX_VALUE;
        }
        long minMid = SocialStandIns.number(q.get("min_mid"), 0);
        long limit = SocialStandIns.number(q.get("$limit"), 20);
        String scopeType = q.get("scope_type");
        String scopeId = q.get("scope_id");
        long owner = SocialStandIns.number(arg, 0);
        List<Object> items = new ArrayList<Object>();
        boolean finished = true;
        for (int i = MICROBLOGS.size() - 1; i >= 0; i--) {
            Microblog microblog = MICROBLOGS.get(i);
            boolean inList;
            if (kind.equals("square")) {
                inList = "0".equals(microblog.scopeType);
            } else if (kind.equals("user")) {
                inList = microblog.uid == owner;
            } else if (kind.equals("rss")) {
                inList = microblog.uid == owner || findFollow(owner, microblog.uid) != null;
            } else if (kind.equals("tags")) {
                inList = topicsOf(microblog.content).contains(arg)
                        && (scopeType == null || scopeType.equals(microblog.scopeType))
                        && (scopeId == null || scopeId.equals(microblog.scopeId));
            } else {
                inList = arg.equals(microblog.scopeId) && !"0".equals(microblog.scopeType);
            }
            if (inList && microblog.mid < maxMid && microblog.mid > minMid && visible(microblog, uid)) {
                if (items.size() == limit) {
                    finished = false;
                    break;
                }
                items.add(json(microblog, uid));
            }
        }
        Map<String, Object> answer = SocialStandIns.list(items);
        answer.put("finished", finished);
        // 1: the caller may post (no manager right); 0: a guest
        answer.put("oper_right", uid == 0 ? 0 : 1);
        answer.put("use_official", false);
        StandInServer.json(ex, 200, answer);
    }

    /** The start of the hot list's period that holds the time. */
    private static long periodStart(int listId, long time) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (listId == 1) {
            at.set(Calendar.DAY_OF_WEEK, at.getFirstDayOfWeek());
        } else if (listId == 2) {
            at.set(Calendar.DAY_OF_MONTH, 1);
        } else if (listId == 3) {
            at.set(Calendar.DAY_OF_MONTH, 1);
            at.set(Calendar.MONTH, at.get(Calendar.MONTH) / 3 * 3);
        } else if (listId == 5) {
            at.set(Calendar.DAY_OF_YEAR, 1);
        }
        return at.getTimeInMillis();
    }

    private static void hotList(HttpExchange ex, String list, Map<String, String> q, long uid) throws IOException {
        final int listId = (int) SocialStandIns.number(list, -1);
        if (listId < 0 || listId > 5 || listId == 4) {
            StandInServer.error(ex, 404, "MBLOG/HOTLIST_NOT_EXIST", "no hot list " + list);
            return;
        }
        long start = SocialStandIns.number(q.get("start_time"), 0);
        start = periodStart(listId, start > 0 ? start : System.currentTimeMillis());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        end.add(listId == 0 ? Calendar.DAY_OF_YEAR : listId == 1 ? Calendar.WEEK_OF_YEAR
                : listId == 2 ? Calendar.MONTH : listId == 3 ? Calendar.MONTH : Calendar.YEAR, listId == 3 ? 3 : 1);
        // pages count from 0, as the app sends them
        long page = Math.max(0, SocialStandIns.number(q.get("page"), 0));
        long size = SocialStandIns.number(q.get("size"), 20);
        final Map<Microblog, Integer> scores = new LinkedHashMap<Microblog, Integer>();
        for (Microblog microblog : MICROBLOGS) {
            if ("0".equals(microblog.scopeType) && microblog.createdAt >= start
                    && microblog.createdAt < end.getTimeInMillis() && visible(microblog, uid)) {
                int score = InteractionStandIn.score("MICROBLOG", microblog.id) + reposts(microblog.id);
                if (score > 0) {
                    scores.put(microblog, score);
                }
            }
        }
        List<Microblog> ranked = new ArrayList<Microblog>(scores.keySet());
        Collections.sort(ranked, new Comparator<Microblog>() {
            @Override
            public int compare(Microblog a, Microblog b) {
                int byScore = scores.get(b) - scores.get(a);
                return byScore != 0 ? byScore : Long.compare(b.mid, a.mid);
            }
        });
        List<Object> items = new ArrayList<Object>();
        long from = page * size;
        for (long i = from; i < ranked.size() && i < from + size; i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("value", json(ranked.get((int) i), uid));
            item.put("score", scores.get(ranked.get((int) i)));
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("items", items);
        answer.put("start_time", start);
        answer.put("finished", from + size >= ranked.size());
        StandInServer.json(ex, 200, answer);
    }

    /** The circles the caller belongs to, as the square's scopes (scope type 2). */
    private static void circles(HttpExchange ex, long uid) throws IOException {
        List<Object> items = new ArrayList<Object>();
        for (Circle circle : CIRCLES) {
            if (circle.members.contains(uid)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", circle.id);
                item.put("scope_type", "2");
                item.put("scope_id", circle.scopeId);
                item.put("scope_name", circle.name);
                items.add(item);
            }
        }
        StandInServer.json(ex, 200, SocialStandIns.list(items));
    }

    private static void friendships(HttpExchange ex, String method, String[] p, Map<String, String> q,
                                    Map<String, Object> body, long uid) throws IOException {
        if (p.length == 2 && p[1].equals("group") && "GET".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            int order = 0;
            for (Group group : GROUPS) {
                if (group.owner == uid) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("id", group.id);
                    item.put("gid", group.id);
                    item.put("gname", group.name);
                    item.put("uid", group.owner);
                    item.put("num", group.members.size());
                    item.put("order", order++);
                    item.put("type", "0");
                    item.put("add_time", group.addTime);
                    items.add(item);
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 3 && (p[1].equals("idols") || p[1].equals("followers")) && "GET".equals(method)) {
            long owner = SocialStandIns.number(p[2], 0);
            boolean idols = p[1].equals("idols");
            long maxFid = SocialStandIns.number(q.get("max_fid"), 0);
            long limit = SocialStandIns.number(q.get("$limit"), 20);
            List<Object> items = new ArrayList<Object>();
            int count = 0;
            for (int i = FOLLOWS.size() - 1; i >= 0; i--) {
                Follow follow = FOLLOWS.get(i);
                if ((idols ? follow.fans : follow.idol) != owner) {
                    continue;
                }
                count++;
                if ((maxFid <= 0 || follow.fid < maxFid) && items.size() < limit) {
                    long other = idols ? follow.idol : follow.fans;
                    Map<String, Object> item = relation(other, uid);
                    item.put("fid", follow.fid);
                    item.put("timestamp", follow.at);
                    items.add(item);
                }
            }
            Map<String, Object> answer = SocialStandIns.list(items);
            answer.put("count", count);
            StandInServer.json(ex, 200, answer);
        } else if (p.length == 2 && "POST".equals(method)) {
            if (SocialStandIns.number(p[1], 0) != uid) {
                StandInServer.error(ex, 403, "MBLOG/FORBIDDEN", "follows only for oneself");
                return;
            }
            List<Long> idols = new ArrayList<Long>();
            if (body.get("idol_uids") instanceof List) {
                for (Object idol : (List<?>) body.get("idol_uids")) {
                    idols.add(SocialStandIns.number(idol, 0));
                }
            }
            if (idols.isEmpty() || idols.contains(0L)) {
                StandInServer.error(ex, 400, "MBLOG/INVALID_ARGUMENT", "no idol_uids");
                return;
            }
            if (idols.contains(uid)) {
                StandInServer.error(ex, 400, "MBLOG/CAN_NOT_FOLLOW_SELF", "cannot follow oneself");
                return;
            }
            if (idols.size() == 1 && findFollow(uid, idols.get(0)) != null) {
                StandInServer.error(ex, 409, "MBLOG/USER_FOLLOWED", "followed already");
                return;
            }
            List<Object> items = new ArrayList<Object>();
            for (Long idol : idols) {
                Follow follow = findFollow(uid, idol);
                if (follow == null) {
                    follow = new Follow(sNextId++, uid, idol);
                    FOLLOWS.add(follow);
                }
                items.add(idolJson(follow));
            }
            StandInServer.json(ex, 201, SocialStandIns.list(items));
        } else if (p.length == 3 && "DELETE".equals(method)) {
            if (SocialStandIns.number(p[1], 0) != uid) {
                StandInServer.error(ex, 403, "MBLOG/FORBIDDEN", "follows only for oneself");
                return;
            }
            Follow follow = findFollow(uid, SocialStandIns.number(p[2], 0));
            if (follow == null) {
                StandInServer.error(ex, 404, "MBLOG/USER_NOT_FOLLOWED", "not followed");
                return;
            }
            FOLLOWS.remove(follow);
            StandInServer.json(ex, 200, idolJson(follow));
        } else {
            StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    private static void privacy(HttpExchange ex, String method, Map<String, Object> body, long uid) throws IOException {
        if (uid == 0) {
            StandInServer.error(ex, 401, "WB/AUTH_INVALID_TOKEN", "not signed in");
            return;
        }
        Privacy privacy = PRIVACY.get(uid);
        if (privacy == null) {
            privacy = new Privacy();
            PRIVACY.put(uid, privacy);
        }
        if ("POST".equals(method)) {
            if (body.containsKey("use_flag")) {
                privacy.useFlag = (int) SocialStandIns.number(body.get("use_flag"), 0);
            }
            if (body.get("forbid_from") instanceof List) {
                privacy.forbidFrom = uids((List<?>) body.get("forbid_from"));
            }
            if (body.get("forbid_to") instanceof List) {
                privacy.forbidTo = uids((List<?>) body.get("forbid_to"));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("id", "privacy-" + uid);
        answer.put("uid", uid);
        answer.put("use_flag", privacy.useFlag);
        answer.put("forbid_from", privacy.forbidFrom);
        answer.put("forbid_to", privacy.forbidTo);
        StandInServer.json(ex, 200, answer);
    }

    private static void votes(HttpExchange ex, String method, String[] p, Map<String, Object> body, long uid)
            throws IOException {
        if (!"POST".equals(method)) {
            StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
        } else if (p.length == 1) {
            String title = SocialStandIns.text(body.get("title")).trim();
            List<?> given = body.get("vote_items") instanceof List ? (List<?>) body.get("vote_items") : null;
            if (title.isEmpty() || given == null || given.size() < 2) {
                StandInServer.error(ex, 400, "MBLOG/VOTE_INVALID", "a vote needs a title and two items");
                return;
            }
            Vote vote = new Vote("vote-" + sNextId++, uid, title, SocialStandIns.text(body.get("content")),
                    (int) SocialStandIns.number(body.get("vote_type"), 0),
                    (int) SocialStandIns.number(body.get("item_type"), 0),
                    SocialStandIns.number(body.get("dead_line"), 0));
            long itemId = 1;
            for (Object entry : given) {
                Map<?, ?> source = entry instanceof Map ? (Map<?, ?>) entry : new LinkedHashMap<Object, Object>();
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("it_id", itemId++);
                item.put("item_text", SocialStandIns.text(source.get("item_text")));
                item.put("dentry_id", source.get("dentry_id"));
                vote.items.add(item);
            }
            VOTES.put(vote.id, vote);
            StandInServer.json(ex, 201, voteJson(vote));
        } else if (p.length == 2 && p[1].equals("infos")) {
            List<Object> items = new ArrayList<Object>();
            if (body.get("object_ids") instanceof List) {
                for (Object id : (List<?>) body.get("object_ids")) {
                    Vote vote = VOTES.get(String.valueOf(id));
                    if (vote != null) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("vote_info", voteJson(vote));
                        // the results are shown to those who voted
                        item.put("vote_res", vote.choices.containsKey(uid) ? results(vote, uid) : new ArrayList<Object>());
                        items.add(item);
                    }
                }
            }
            StandInServer.json(ex, 200, SocialStandIns.list(items));
        } else if (p.length == 2) {
            Vote vote = VOTES.get(p[1]);
            List<Long> chosen = body.get("it_ids") instanceof List ? uids((List<?>) body.get("it_ids"))
                    : new ArrayList<Long>();
            if (vote == null) {
                StandInServer.error(ex, 404, "MBLOG/VOTE_NOT_EXIST", "no vote " + p[1]);
            } else if (vote.choices.containsKey(uid)) {
                StandInServer.error(ex, 409, "MBLOG/VOTE_ALREADY", "voted already");
            } else if (vote.deadLine > 0 && vote.deadLine < System.currentTimeMillis()) {
                StandInServer.error(ex, 403, "MBLOG/VOTE_EXPIRED", "the vote is over");
            } else if (chosen.isEmpty() || (vote.voteType == 0 && chosen.size() > 1) || !itemsOf(vote).containsAll(chosen)) {
                StandInServer.error(ex, 400, "MBLOG/VOTE_ITEM_INVALID", "no such choice");
            } else {
                vote.choices.put(uid, chosen);
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("items", results(vote, uid));
                StandInServer.json(ex, 200, answer);
            }
        } else {
            StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    private static void topics(HttpExchange ex, Map<String, String> q) throws IOException {
        long page = Math.max(1, SocialStandIns.number(q.get("page"), 1));
        long size = SocialStandIns.number(q.get("size"), 20);
        Map<String, List<Microblog>> byTopic = new LinkedHashMap<String, List<Microblog>>();
        for (int i = MICROBLOGS.size() - 1; i >= 0; i--) {
            Microblog microblog = MICROBLOGS.get(i);
            if (!"0".equals(microblog.scopeType)) {
                continue;
            }
            for (String topic : topicsOf(microblog.content)) {
                if (!byTopic.containsKey(topic)) {
                    byTopic.put(topic, new ArrayList<Microblog>());
                }
                byTopic.get(topic).add(microblog);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        List<Object> items = new ArrayList<Object>();
        int index = 0;
        for (Map.Entry<String, List<Microblog>> topic : byTopic.entrySet()) {
            index++;
            if (index <= (page - 1) * size || items.size() >= size) {
                continue;
            }
            List<Microblog> tagged = topic.getValue();
            Microblog first = tagged.get(tagged.size() - 1);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", topic.getKey());
            item.put("tid", first.mid);
            item.put("name", topic.getKey());
            item.put("uid", first.uid);
            item.put("create_at", format.format(new Date(first.createdAt)));
            item.put("last_time", tagged.get(0).createdAt);
            item.put("heat", String.valueOf(tagged.size()));
            items.add(item);
        }
        Map<String, Object> answer = SocialStandIns.list(items);
        answer.put("count", byTopic.size());
        StandInServer.json(ex, 200, answer);
    }

    private static void report(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        Microblog microblog = find(SocialStandIns.text(body.get("microblog_id")));
        if (microblog == null) {
            StandInServer.error(ex, 404, "WB/MICROBLOG_NOT_EXIST", "no microblog " + body.get("microblog_id"));
            return;
        }
        int count = 1;
        for (Map<String, Object> earlier : REPORTS) {
            if (microblog.id.equals(earlier.get("microblog_id"))) {
                if (Long.valueOf(uid).equals(earlier.get("uid"))) {
                    StandInServer.error(ex, 409, "MBLOG/REPORTED", "reported already");
                    return;
                }
                count++;
            }
        }
        Map<String, Object> held = new LinkedHashMap<String, Object>();
        held.put("microblog_id", microblog.id);
        held.put("uid", uid);
        held.put("type", SocialStandIns.number(body.get("type"), 0));
        held.put("desc", SocialStandIns.text(body.get("desc")));
        REPORTS.add(held);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("id", (long) REPORTS.size());
        answer.put("uid", uid);
        answer.put("microblog_info", json(microblog, uid));
        answer.put("report_time", System.currentTimeMillis());
        answer.put("count", count);
        answer.put("status", 0);
        StandInServer.json(ex, 201, answer);
    }

    private static Microblog find(String id) {
        for (Microblog microblog : MICROBLOGS) {
            if (microblog.id.equals(id)) {
                return microblog;
            }
        }
        return null;
    }

    private static Follow findFollow(long fans, long idol) {
        for (Follow follow : FOLLOWS) {
            if (follow.fans == fans && follow.idol == idol) {
                return follow;
            }
        }
        return null;
    }

    /** Whether the viewer may see the microblog under both users' privacy settings. */
    private static boolean visible(Microblog microblog, long viewer) {
        if (microblog.uid == viewer) {
            return true;
        }
        Privacy author = PRIVACY.get(microblog.uid);
        if (author != null && author.useFlag == 1 && author.forbidTo.contains(viewer)) {
            return false;
        }
        Privacy reader = PRIVACY.get(viewer);
        return reader == null || reader.useFlag != 1 || !reader.forbidFrom.contains(microblog.uid);
    }

    private static int reposts(String id) {
        int count = 0;
        for (Microblog microblog : MICROBLOGS) {
            if (id.equals(microblog.sourceId)) {
                count++;
            }
        }
        return count;
    }

    private static List<String> topicsOf(String content) {
        List<String> topics = new ArrayList<String>();
        Matcher matcher = TOPIC.matcher(content);
        while (matcher.find()) {
            String topic = matcher.group(1).trim();
            if (!topic.isEmpty() && !topics.contains(topic)) {
                topics.add(topic);
            }
        }
        return topics;
    }

    private static List<Long> uids(List<?> values) {
        List<Long> result = new ArrayList<Long>();
        for (Object value : values) {
            long id = SocialStandIns.number(value, 0);
            if (id != 0 && !result.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    private static List<Long> itemsOf(Vote vote) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> item : vote.items) {
            ids.add((Long) item.get("it_id"));
        }
        return ids;
    }

    private static List<Object> results(Vote vote, long uid) {
        List<Object> results = new ArrayList<Object>();
        List<Long> mine = vote.choices.get(uid);
        for (Long itemId : itemsOf(vote)) {
            int num = 0;
            for (List<Long> chosen : vote.choices.values()) {
                if (chosen.contains(itemId)) {
                    num++;
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("it_id", itemId);
            result.put("num", num);
            result.put("voted", mine != null && mine.contains(itemId));
            results.add(result);
        }
        return results;
    }

    private static Map<String, Object> voteJson(Vote vote) {
        int votes = 0;
        for (List<Long> chosen : vote.choices.values()) {
            votes += chosen.size();
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", vote.id);
        result.put("title", vote.title);
        result.put("content", vote.content);
        result.put("status", 0);
        result.put("vote_type", vote.voteType);
        result.put("item_type", vote.itemType);
        result.put("uid", vote.uid);
        result.put("created_at", vote.createdAt);
        result.put("dead_line", vote.deadLine);
        result.put("votes", votes);
        result.put("join_num", vote.choices.size());
        result.put("vote_items", vote.items);
        return result;
    }

    private static Map<String, Object> idolJson(Follow follow) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("fid", follow.fid);
        result.put("fans_uid", follow.fans);
        result.put("idol_uid", follow.idol);
        result.put("timestamp", follow.at);
        return result;
    }

    /** A user's counts and relation to the viewer. */
    private static Map<String, Object> relation(long user, long viewer) {
        int fans = 0;
        int idols = 0;
        for (Follow follow : FOLLOWS) {
            if (follow.idol == user) {
                fans++;
            }
            if (follow.fans == user) {
                idols++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("uid", user);
        result.put("followed", findFollow(viewer, user) != null);
        result.put("followed_me", findFollow(user, viewer) != null);
        result.put("idols_num", idols);
        result.put("fans_num", fans);
        return result;
    }

    private static Map<String, Object> counter(long owner, long viewer) {
        Map<String, Object> relation = relation(owner, viewer);
        int count = 0;
        for (Microblog microblog : MICROBLOGS) {
            if (microblog.uid == owner && visible(microblog, viewer)) {
                count++;
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("uid", owner);
        body.put("microblogs_num", count);
        body.put("fans_num", relation.get("fans_num"));
        body.put("idos_num", relation.get("idols_num"));
        body.put("followed", relation.get("followed"));
        body.put("followed_me", relation.get("followed_me"));
        return body;
    }

    private static Map<String, Object> json(Microblog microblog, long viewer) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", microblog.id);
        result.put("mid", microblog.mid);
        result.put("uid", microblog.uid);
        result.put("content", microblog.content);
        result.put("scope_type", microblog.scopeType);
        result.put("scope_id", microblog.scopeId);
        result.put("source", "Android");
        result.put("category", "text");
        result.put("status", 0);
        result.putAll(microblog.attached);
        result.put("retweet_num", reposts(microblog.id));
        result.put("created_at", microblog.createdAt);
        if (microblog.voteId != null) {
            result.put("vote_id", microblog.voteId);
        }
        if (microblog.rootId != null) {
            Microblog root = find(microblog.rootId);
            // 1: the root shows, 2: its author deleted it (or hides it from the viewer)
            if (root != null && visible(root, viewer)) {
                result.put("root_status", 1);
                result.put("root_microblog", json(root, viewer));
            } else {
                result.put("root_status", 2);
            }
        } else {
            result.put("root_status", 0);
        }
        return result;
    }
}
