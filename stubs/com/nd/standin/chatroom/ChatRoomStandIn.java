// Stand-in for the chat-room server of com.nd.android.im.chatroom_sdk, held in memory: the hall notice, anonymous
// users (my profile read and edited, users and room members by id), subjects, rooms (created, listed, read, edited,
// dismissed, their cover removed before a new upload, upload tokens), invitations, members, admins (granted,
// revoked), kicks, the blacklist (added, listed, removed) and room notices (published, listed).
// Served by StandInServer under /chatroom/ (service.json: CHAT_ROOM_URL of com.nd.social.im =
// http://127.0.0.1:18093/chatroom, which ChatRoomSdkEntry.initEnvironment hands to ServerUrl).
package com.nd.standin.chatroom;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The caller is the user whose access token {@link #signIn} registered (the id of the MAC Authorization header).
 * A room is created by its caller (its owner) under a known subject and with a name; invitations are kept per room.
 * Members are the users in a room (its owner first); the owner grants and revokes admins; owner and admins edit
 * the room, publish notices, kick and blacklist members (an admin not another admin); only the owner dismisses it.
 * Users are named by user id or anonymous id; an operation on several ids answers the ids it failed ("un_succ").
 */
public final class ChatRoomStandIn implements HttpHandler {

    public static final String PREFIX = "/chatroom/";
    public static final int ANONYMOUS = 0;
    public static final int ROLE_OWNER = 2;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_NONE = -1;

    /** A room as the stand-in keeps it. */
    public static final class Room {
        public final String id;
        public volatile String name;
        public volatile String summary;
        public final String subjectId;
        public volatile int policy;
        public final int type;
        public final long ownerId;
        public final long createTime;
        volatile int online;
        final Set<String> invited = Collections.synchronizedSet(new LinkedHashSet<String>());
        final Set<Long> members = new LinkedHashSet<Long>();
        final Set<Long> admins = new LinkedHashSet<Long>();
        final Set<Long> blacks = new LinkedHashSet<Long>();
        final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();

        Room(String id, String name, String summary, String subjectId, int policy, int type, long ownerId, long createTime) {
            this.id = id;
            this.name = name;
            this.summary = summary;
            this.subjectId = subjectId;
            this.policy = policy;
            this.type = type;
            this.ownerId = ownerId;
            this.createTime = createTime;
            members.add(ownerId);
        }

        public List<String> invited() {
            synchronized (invited) {
                return new ArrayList<String>(invited);
            }
        }

        /** The members' user ids, the owner first. */
        public synchronized List<Long> members() {
            return new ArrayList<Long>(members);
        }

        public synchronized List<Long> admins() {
            return new ArrayList<Long>(admins);
        }

        public synchronized List<Long> blacklist() {
            return new ArrayList<Long>(blacks);
        }

        synchronized int role(long uid) {
            return uid == ownerId ? ROLE_OWNER : admins.contains(uid) ? ROLE_ADMIN
                    : members.contains(uid) ? ROLE_MEMBER : ROLE_NONE;
        }
    }

    private static final Pattern TOKEN_ID = Pattern.compile("id=\"([^\"]*)\"");
    private static final Pattern COVER_PATH = Pattern.compile("/room/([^/]+)\\.png$");
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<String, Long>();
    private static final Map<Long, String> USERS = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
    private static final Map<Long, Map<String, Object>> PROFILES = new ConcurrentHashMap<Long, Map<String, Object>>();
    private static final Map<String, String> SUBJECTS = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static final Map<String, Room> ROOMS = Collections.synchronizedMap(new LinkedHashMap<String, Room>());
    private static final AtomicInteger NEXT_ROOM = new AtomicInteger(5000);
    private static final AtomicInteger NEXT_NOTICE = new AtomicInteger(100);
    private static volatile String sNotice = "";
    private static long sClock = 1000;

    private ChatRoomStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new ChatRoomStandIn());
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        TOKENS.clear();
        USERS.clear();
        PROFILES.clear();
        SUBJECTS.clear();
        ROOMS.clear();
        sNotice = "";
    }

    public static void signIn(String accessToken, long uid) {
        TOKENS.put(accessToken, uid);
    }

    public static void addUser(long uid, String nickName) {
        USERS.put(uid, nickName);
    }

    public static void addSubject(String id, String name) {
        SUBJECTS.put(id, name);
    }

    public static void setHallNotice(String content) {
        sNotice = content;
    }

    /** A room some user opened earlier, with people online in it. */
    public static Room addRoom(String name, String subjectId, long ownerId, int online) {
        Room room = newRoom(name, "", subjectId, 0, ANONYMOUS, ownerId);
        room.online = online;
        return room;
    }

    /** What ./start shows: alice's (1001) room with Bob and Carol in it and a notice, and Bob's room. */
    public static void seedForStart() {
        addUser(1001, "Alice");
        addUser(1002, "Bob");
        addUser(1003, "Carol");
        addSubject("s1", "Music");
        addSubject("s2", "Books");
        setHallNotice("Be kind to each other");
        Room mine = addRoom("Night owls", "s1", 1001, 1);
        addMember(mine, 1002);
        addMember(mine, 1003);
        addNotice(mine, 1001, "Jazz night on Friday");
        addMember(addRoom("Reading club", "s2", 1002, 1), 1003);
    }

    /** A notice published in the room (the newest is listed first). */
    public static void addNotice(Room room, long poster, String content) {
        Map<String, Object> notice = new LinkedHashMap<String, Object>();
        notice.put("id", String.valueOf(NEXT_NOTICE.incrementAndGet()));
        notice.put("content", content);
        notice.put("add_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA).format(new Date()));
        notice.put("poster_uri", String.valueOf(poster));
        synchronized (room) {
            room.notices.add(notice);
        }
    }

    /** A user who entered the room (online in it). */
    public static void addMember(Room room, long uid) {
        synchronized (room) {
            if (room.members.add(uid)) {
                room.online++;
            }
        }
    }

    public static List<Room> rooms() {
        synchronized (ROOMS) {
            return new ArrayList<Room>(ROOMS.values());
        }
    }

    private static synchronized Room newRoom(String name, String summary, String subjectId, int policy, int type, long ownerId) {
        Room room = new Room(String.valueOf(NEXT_ROOM.incrementAndGet()), name, summary, subjectId, policy, type, ownerId,
                sClock++);
        ROOMS.put(room.id, room);
        return room;
    }

    // ---- endpoints ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/");
        Map<String, String> q = StandInServer.query(ex);
        if (p.length == 4 && p[1].equals("chatrooms") && p[3].equals("head")) {
            // covers are uploaded to the content service, never to this server: a room's head has no picture here
            StandInServer.error(ex, 404, "CHATROOM/COVER_NOT_FOUND", "no cover of room " + p[2]);
            return;
        }
        long caller = caller(ex);
        if (caller == 0) {
            StandInServer.error(ex, 401, "CHATROOM/AUTH_INVALID_TOKEN", "not signed in");
            return;
        }

        if (path.equals("api/notice")) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("content", sNotice);
            StandInServer.json(ex, 200, body);
        } else if (path.equals("api/users/me") && "GET".equals(method)) {
            StandInServer.json(ex, 200, user(caller, ROLE_NONE));
        } else if (path.equals("api/users/me") && "POST".equals(method)) {
            modifyMe(ex, caller);
        } else if (path.equals("api/users") && "GET".equals(method)) {
            List<Object> users = new ArrayList<Object>();
            for (long uid : uidsOf(q.get("ids"))) {
                users.add(user(uid, ROLE_NONE));
            }
            StandInServer.json(ex, 200, page(users, new LinkedHashMap<String, String>()));
        } else if (path.equals("api/cs/tokens") && "POST".equals(method)) {
            uploadToken(ex, caller);
        } else if (path.equals("api/subjects")) {
            subjects(ex, q);
        } else if (path.equals("api/chatrooms/invitations")) {
            invitationCandidates(ex, caller, q);
        } else if (path.equals("api/chatrooms") && "POST".equals(method)) {
            create(ex, caller);
        } else if (path.equals("api/chatrooms")) {
            list(ex, caller, q);
        } else if (p.length >= 3 && (p[0].equals("groups") || p[1].equals("chatrooms") || p[1].equals("users"))) {
            Room room = ROOMS.get(p[p[0].equals("groups") ? 1 : 2]);
            if (room == null) {
                StandInServer.error(ex, 404, "CHATROOM/ROOM_NOT_FOUND", "no room " + path);
            } else {
                synchronized (room) {
                    onRoom(ex, method, path, p, q, room, caller);
                }
            }
        } else {
            StandInServer.error(ex, 404, "CHATROOM/API_NOT_FOUND", method + " " + path);
        }
    }

    private static void onRoom(HttpExchange ex, String method, String path, String[] p, Map<String, String> q, Room room,
                               long caller) throws IOException {
        String what = p[0].equals("groups") ? "notices" : p.length > 3 ? p[3] : "";
        boolean manager = room.role(caller) >= ROLE_ADMIN;
        if (p[0].equals("groups") && p.length == 3 && p[2].equals("notices") && "GET".equals(method)) {
            List<Object> newestFirst = new ArrayList<Object>(room.notices);
            Collections.reverse(newestFirst);
            StandInServer.json(ex, 200, page(newestFirst, q));
        } else if (p[0].equals("groups") && p.length == 3 && p[2].equals("notices") && "POST".equals(method)) {
            String content = text(StandInServer.jsonBody(ex).get("content")).trim();
            if (!manager) {
                StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner and admins publish notices");
            } else if (content.isEmpty()) {
                StandInServer.error(ex, 400, "CHATROOM/INVALID_ARGUMENT", "content is needed");
            } else {
                addNotice(room, caller, content);
                StandInServer.json(ex, 201, room.notices.get(room.notices.size() - 1));
            }
        } else if (p[1].equals("users") && p.length == 4 && p[3].equals("members") && "GET".equals(method)) {
            List<Object> members = new ArrayList<Object>();
            for (long uid : room.members) {
                members.add(user(uid, room.role(uid)));
            }
            StandInServer.json(ex, 200, page(members, q));
        } else if (p[1].equals("users") && p.length == 3 && "GET".equals(method)) {
            List<Object> users = new ArrayList<Object>();
            for (long uid : uidsOf(q.get("ids"))) {
                users.add(user(uid, room.role(uid)));
            }
            StandInServer.json(ex, 200, page(users, new LinkedHashMap<String, String>()));
        } else if (p[1].equals("users")) {
            StandInServer.error(ex, 404, "CHATROOM/API_NOT_FOUND", method + " " + path);
        } else if (p.length == 3 && "GET".equals(method)) {
            StandInServer.json(ex, 200, item(room, caller));
        } else if (p.length == 3 && "PATCH".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String name = body.containsKey("name") ? text(body.get("name")).trim() : room.name;
            if (!manager) {
                StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner and admins edit the room");
            } else if (name.isEmpty()) {
                StandInServer.error(ex, 400, "CHATROOM/INVALID_ARGUMENT", "name is needed");
            } else {
                room.name = name;
                if (body.containsKey("summary")) {
                    room.summary = text(body.get("summary"));
                }
                if (body.containsKey("policy")) {
                    room.policy = (int) number(body.get("policy"));
                }
                StandInServer.json(ex, 200, item(room, caller));
            }
        } else if (p.length == 3 && "DELETE".equals(method)) {
            if (room.ownerId != caller) {
                StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner dismisses the room");
            } else {
                ROOMS.remove(room.id);
                empty(ex);
            }
        } else if (p.length == 6 && path.endsWith("/actions/deletes/head") && "DELETE".equals(method)) {
            if (!manager) {
                StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner and admins change the cover");
            } else {
                empty(ex);
            }
        } else if (p.length == 4 && what.equals("invitations") && "POST".equals(method)) {
            invite(ex, caller, room);
        } else if (p.length == 4 && (what.equals("admins") || what.equals("blacks")) && "GET".equals(method)) {
            List<Object> users = new ArrayList<Object>();
            for (long uid : what.equals("admins") ? room.admins : room.blacks) {
                users.add(user(uid, what.equals("admins") ? ROLE_ADMIN : ROLE_NONE));
            }
            StandInServer.json(ex, 200, page(users, q));
        } else if (p.length == 4 && (what.equals("admins") || what.equals("blacks")) && "PUT".equals(method)
                || p.length == 4 && (what.equals("admins") || what.equals("kicks") || what.equals("blacks"))
                && "POST".equals(method)) {
            operate(ex, method, what, room, caller);
        } else {
            StandInServer.error(ex, 404, "CHATROOM/API_NOT_FOUND", method + " " + path);
        }
    }

    /** Grants (POST) or revokes (PUT) admins, kicks, blacklists (POST) or un-blacklists (PUT) each id of the body. */
    @SuppressWarnings("unchecked")
    private static void operate(HttpExchange ex, String method, String what, Room room, long caller) throws IOException {
        boolean add = "POST".equals(method);
        int callerRole = room.role(caller);
        if (what.equals("admins") ? callerRole != ROLE_OWNER : callerRole < ROLE_ADMIN) {
            StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "not allowed to change the room's " + what);
            return;
        }
        Object ids = StandInServer.jsonBody(ex).get("items");
        List<String> failed = new ArrayList<String>();
        for (Object id : ids instanceof List ? (List<Object>) ids : Collections.emptyList()) {
            long uid = uidOf(text(id));
            int role = uid == 0 ? ROLE_NONE : room.role(uid);
            boolean done;
            if (what.equals("admins")) {
                done = add ? role == ROLE_MEMBER && room.admins.add(uid) : room.admins.remove(uid);
            } else if (add && (uid == 0 || role == ROLE_OWNER || (role == ROLE_ADMIN && callerRole != ROLE_OWNER))) {
                done = false;
            } else if (add) {
                done = what.equals("kicks") ? room.members.contains(uid) : room.blacks.add(uid);
                if (room.members.remove(uid)) {
                    room.admins.remove(uid);
                    room.online = Math.max(0, room.online - 1);
                }
            } else {
                done = room.blacks.remove(uid);
            }
            if (!done) {
                failed.add(text(id));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("gid", room.id);
        answer.put("un_succ", failed);
        StandInServer.json(ex, 200, answer);
    }

    private static void modifyMe(HttpExchange ex, long caller) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        Map<String, Object> profile = new LinkedHashMap<String, Object>(profileOf(caller));
        if (body.get("nick_name") != null) {
            String name = text(body.get("nick_name")).trim();
            if (name.isEmpty()) {
                StandInServer.error(ex, 400, "CHATROOM/INVALID_ARGUMENT", "nick_name is empty");
                return;
            }
            profile.put("nick_name", name);
        }
        if (body.get("sex") != null) {
            profile.put("sex", (int) number(body.get("sex")));
        }
        if (body.get("head_id") != null) {
            profile.put("head_id", text(body.get("head_id")));
        }
        PROFILES.put(caller, profile);
        StandInServer.json(ex, 200, user(caller, ROLE_NONE));
    }

    /** A content-service token: for a room's cover only to its owner and admins. */
    private static void uploadToken(HttpExchange ex, long caller) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        String path = text(body.get("path"));
        Matcher cover = COVER_PATH.matcher(path);
        if (path.isEmpty() && text(body.get("dentry_id")).isEmpty()) {
            StandInServer.error(ex, 400, "CHATROOM/INVALID_ARGUMENT", "path or dentry_id is needed");
            return;
        }
        if (cover.find()) {
            Room room = ROOMS.get(cover.group(1));
            if (room == null) {
                StandInServer.error(ex, 404, "CHATROOM/ROOM_NOT_FOUND", "no room " + cover.group(1));
                return;
            }
            if (room.role(caller) < ROLE_ADMIN) {
                StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner and admins change the cover");
                return;
            }
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("token", UUID.nameUUIDFromBytes((caller + " " + text(body.get("token_type")) + " " + path + " "
                + text(body.get("dentry_id"))).getBytes("UTF-8")).toString());
        answer.put("policy", text(body.get("token_type")) + ":" + path);
        answer.put("date_time", format.format(new Date(now)));
        answer.put("expire_at", format.format(new Date(now + 3600 * 1000L)));
        StandInServer.json(ex, 200, answer);
    }

    private static void empty(HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(200, -1);
    }

    private static long caller(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = header == null ? null : TOKEN_ID.matcher(header);
        Long uid = m != null && m.find() ? TOKENS.get(m.group(1)) : null;
        // a token not registered here is asked of the user centre (the start's signed-in user)
        return uid == null ? StandInCaller.uid(ex) : uid;
    }

    private static void subjects(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = q.get("name");
        List<Object> matching = new ArrayList<Object>();
        synchronized (SUBJECTS) {
            for (Map.Entry<String, String> s : SUBJECTS.entrySet()) {
                if (name == null || s.getValue().contains(name)) {
                    Map<String, Object> subject = new LinkedHashMap<String, Object>();
                    subject.put("subject_id", s.getKey());
                    subject.put("subject_name", s.getValue());
                    matching.add(subject);
                }
            }
        }
        StandInServer.json(ex, 200, page(matching, q));
    }

    private static void invitationCandidates(HttpExchange ex, long caller, Map<String, String> q) throws IOException {
        List<Object> users = new ArrayList<Object>();
        synchronized (USERS) {
            for (Long uid : USERS.keySet()) {
                if (uid != caller) {
                    users.add(user(uid, ROLE_NONE));
                }
            }
        }
        Map<String, String> limitOnly = new LinkedHashMap<String, String>();
        limitOnly.put("$limit", q.get("$limit"));
        StandInServer.json(ex, 200, page(users, limitOnly));
    }

    private static void create(HttpExchange ex, long caller) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        String name = text(body.get("name")).trim();
        String subjectId = text(body.get("subject_id"));
        if (name.isEmpty()) {
            StandInServer.error(ex, 400, "CHATROOM/INVALID_ARGUMENT", "name is needed");
            return;
        }
        if (!SUBJECTS.containsKey(subjectId)) {
            StandInServer.error(ex, 404, "CHATROOM/SUBJECT_NOT_FOUND", "no subject " + subjectId);
            return;
        }
        Room room = newRoom(name, text(body.get("summary")), subjectId, (int) number(body.get("policy")),
                (int) number(body.get("type")), caller);
        room.online = 1;
        StandInServer.json(ex, 201, item(room, caller));
    }

    private static void list(HttpExchange ex, long caller, Map<String, String> q) throws IOException {
        final boolean hot = !"new".equals(q.get("type"));
        int roomType = (int) number(q.get("room_type"));
        List<Room> matching = new ArrayList<Room>();
        for (Room room : rooms()) {
            if (room.type == roomType) {
                matching.add(room);
            }
        }
        Collections.sort(matching, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                long byHot = hot ? (long) b.online - a.online : 0;
                return byHot != 0 ? (byHot > 0 ? 1 : -1) : (b.createTime > a.createTime ? 1 : b.createTime < a.createTime ? -1 : 0);
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Room room : matching) {
            items.add(item(room, caller));
        }
        StandInServer.json(ex, 200, page(items, q));
    }

    @SuppressWarnings("unchecked")
    private static void invite(HttpExchange ex, long caller, Room room) throws IOException {
        if (room.ownerId != caller) {
            StandInServer.error(ex, 403, "CHATROOM/FORBIDDEN", "only the owner invites");
            return;
        }
        Map<String, Object> body = StandInServer.jsonBody(ex);
        List<String> invited = new ArrayList<String>();
        if (body.get("items") instanceof List) {
            for (Object id : (List<Object>) body.get("items")) {
                long uid = uidOf(text(id));
                if (uid != 0) {
                    room.invited.add(String.valueOf(uid));
                    invited.add(text(id));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("type", room.type);
        answer.put("items", invited);
        StandInServer.json(ex, 200, answer);
    }

    // ---- shapes of the SDK's beans (ChatRoomItem, ChatRoomDetail, ChatRoomUser) ----

    private static Map<String, Object> item(Room room, long caller) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("gid", room.id);
        detail.put("convid", "conv-" + room.id);
        detail.put("core_gid", room.id);
        detail.put("name", room.name);
        detail.put("summary", room.summary);
        detail.put("policy", room.policy);
        detail.put("subject_id", room.subjectId);
        detail.put("subject_name", SUBJECTS.get(room.subjectId));
        detail.put("num", room.online);
        detail.put("create_time", String.valueOf(room.createTime));
        detail.put("status", 0);
        detail.put("type", room.type);
        detail.put("owner_id", anonymousId(room.ownerId));
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("room", detail);
        item.put("user_role", room.role(caller));
        item.put("owner", user(room.ownerId, ROLE_OWNER));
        return item;
    }

    private static Map<String, Object> user(long uid, int role) {
        Map<String, Object> profile = profileOf(uid);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("user_id", String.valueOf(uid));
        user.put("nick_name", profile.get("nick_name"));
        user.put("anonymous_id", anonymousId(uid));
        user.put("sex", profile.get("sex"));
        if (profile.containsKey("head_id")) {
            user.put("head_id", profile.get("head_id"));
        }
        user.put("role", role);
        // 1 once the user set the anonymous profile (ChatRoomUser.isMyDetailModified)
        user.put("type", PROFILES.containsKey(uid) ? 1 : ANONYMOUS);
        return user;
    }

    private static Map<String, Object> profileOf(long uid) {
        Map<String, Object> profile = PROFILES.get(uid);
        if (profile == null) {
            profile = new LinkedHashMap<String, Object>();
            profile.put("nick_name", USERS.containsKey(uid) ? USERS.get(uid) : String.valueOf(uid));
            profile.put("sex", 0);
        }
        return profile;
    }

    /** The known users among comma-separated ids, in their order. */
    private static List<Long> uidsOf(String ids) {
        Set<Long> uids = new LinkedHashSet<Long>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            long uid = uidOf(id.trim());
            if (uid != 0) {
                uids.add(uid);
            }
        }
        return new ArrayList<Long>(uids);
    }

    /** A known user by user id or anonymous id; 0 when none. */
    private static long uidOf(String id) {
        synchronized (USERS) {
            for (Long uid : USERS.keySet()) {
                if (id.equals(String.valueOf(uid)) || id.equals(anonymousId(uid))) {
                    return uid;
                }
            }
        }
        return 0;
    }

    private static String anonymousId(long uid) {
        return "anon-" + uid;
    }

    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int offset = (int) number(q.get("$offset"));
        int limit = q.get("$limit") == null ? all.size() : (int) number(q.get("$limit"));
        int from = Math.min(all.size(), Math.max(0, offset));
        int to = (int) Math.min(all.size(), (long) from + Math.max(0, limit));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", all.size());
        body.put("items", new ArrayList<Object>(all.subList(from, to)));
        return body;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
