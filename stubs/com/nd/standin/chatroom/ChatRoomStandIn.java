// Stand-in for the chat-room server of com.nd.android.im.chatroom_sdk (hall notice, the caller's anonymous user,
// subjects, rooms, invitations),
// held in memory. Served by StandInServer under /chatroom/ (service.json: CHAT_ROOM_URL of com.nd.social.im =
// http://127.0.0.1:18093/chatroom, which ChatRoomSdkEntry.initEnvironment hands to ServerUrl).
package com.nd.standin.chatroom;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The caller is the user whose access token {@link #signIn} registered (the id of the MAC Authorization header).
 * A room is created by its caller (its owner) under a known subject and with a name; invitations are kept per room.
 */
public final class ChatRoomStandIn implements HttpHandler {

    public static final String PREFIX = "/chatroom/";
    public static final int ANONYMOUS = 0;
    public static final int ROLE_OWNER = 2;
    public static final int ROLE_NONE = -1;

    /** A room as the stand-in keeps it. */
    public static final class Room {
        public final String id;
        public final String name;
        public final String summary;
        public final String subjectId;
        public final int policy;
        public final int type;
        public final long ownerId;
        public final long createTime;
        volatile int online;
        final Set<String> invited = Collections.synchronizedSet(new LinkedHashSet<String>());

        Room(String id, String name, String summary, String subjectId, int policy, int type, long ownerId, long createTime) {
            this.id = id;
            this.name = name;
            this.summary = summary;
            this.subjectId = subjectId;
            this.policy = policy;
            this.type = type;
            this.ownerId = ownerId;
            this.createTime = createTime;
        }

        public List<String> invited() {
            synchronized (invited) {
                return new ArrayList<String>(invited);
            }
        }
    }

    private static final Pattern TOKEN_ID = Pattern.compile("id=\"([^\"]*)\"");
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<String, Long>();
    private static final Map<Long, String> USERS = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
    private static final Map<String, String> SUBJECTS = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static final Map<String, Room> ROOMS = Collections.synchronizedMap(new LinkedHashMap<String, Room>());
    private static final AtomicInteger NEXT_ROOM = new AtomicInteger(5000);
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
        } else if (path.equals("api/subjects")) {
            subjects(ex, q);
        } else if (path.equals("api/chatrooms/invitations")) {
            invitationCandidates(ex, caller, q);
        } else if (path.equals("api/chatrooms") && "POST".equals(method)) {
            create(ex, caller);
        } else if (path.equals("api/chatrooms")) {
            list(ex, caller, q);
        } else if (p.length == 4 && p[1].equals("chatrooms") && p[3].equals("invitations") && "POST".equals(method)) {
            invite(ex, caller, p[2]);
        } else if (p.length == 3 && p[1].equals("chatrooms") && "GET".equals(method)) {
            Room room = ROOMS.get(p[2]);
            if (room == null) {
                StandInServer.error(ex, 404, "CHATROOM/ROOM_NOT_FOUND", "no room " + p[2]);
            } else {
                StandInServer.json(ex, 200, item(room, caller));
            }
        } else {
            StandInServer.error(ex, 404, "CHATROOM/API_NOT_FOUND", method + " " + path);
        }
    }

    private static long caller(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = header == null ? null : TOKEN_ID.matcher(header);
        Long uid = m != null && m.find() ? TOKENS.get(m.group(1)) : null;
        return uid == null ? 0 : uid;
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
    private static void invite(HttpExchange ex, long caller, String roomId) throws IOException {
        Room room = ROOMS.get(roomId);
        if (room == null) {
            StandInServer.error(ex, 404, "CHATROOM/ROOM_NOT_FOUND", "no room " + roomId);
            return;
        }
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
        item.put("user_role", room.ownerId == caller ? ROLE_OWNER : ROLE_NONE);
        item.put("owner", user(room.ownerId, ROLE_OWNER));
        return item;
    }

    private static Map<String, Object> user(long uid, int role) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("user_id", String.valueOf(uid));
        user.put("nick_name", USERS.containsKey(uid) ? USERS.get(uid) : String.valueOf(uid));
        user.put("anonymous_id", anonymousId(uid));
        user.put("sex", 0);
        user.put("role", role);
        user.put("type", ANONYMOUS);
        return user;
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
        int to = Math.min(all.size(), from + Math.max(0, limit));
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
