// Stand-in for the IM servers (transport on TCP, friend, group and agent REST) on this machine; the app's config points the IM SDK here.
package com.nd.standin.im;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess.LoginRequest;
import com.nd.standin.content.ContentStandIn;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Transport: reads the frames (8-byte header: "DN", version, type, little-endian body length; body =
 * protobuf Body) and records each login request. Every frame after the login is AES-encrypted with
 * a session key the client sends only under RSA with the server's public key; the stand-in has no
 * private key, so it decodes nothing encrypted and does not answer the login. Empty type-4 frames
 * (heartbeats) are echoed.
 * REST, answered from what earlier requests stored: friend requests (sent, accepted, refused), the org's add-friend
 * policy, friends (remark name, tag), tags, special concerns, the black list and the friend revisions; groups
 * (create, detail, edit, dismiss, search by id or keyword, recommended, transfer owner), my groups, a group as one member sees it,
 * members (list, detail, invite, remove, quit; the member revision per group and the member changes since one),
 * admins, join requests and their approval, invitations confirmed by the invitee, related-group notices per user,
 * the avatar and file upload sessions of a group (the content stand-in's, under /im_group_file/<gid>), and the P2P conversation of the caller and a person (group_p2p by
 * to_uri); the entity group of a conversation (groups?convid=: a group's, or a P2P conversation of the caller, which is
 * its own entity group) and the upload session of such a P2P conversation, into the content stand-in's folder "im".
 * The caller's no-disturb setting per conversation (set, queried by conversation, changed since a time).
 * Agent users (agents/users/<uri>) that {@link #addAgentUser} added; an unknown one is a 404.
 * Join policy of a group ("request_policy"): 1 joins at once (default), 2 waits for an owner's or admin's approval,
 * 3 refuses. Invitees join at once unless the group's "invite_policy" is 1: then they confirm first.
 * The caller is the user whose access token {@link #signIn} registered (the id of the MAC
 * Authorization header).
 */
public class ImStandIn {
    public static final int TCP_PORT = 18231;
    public static final int HTTP_PORT = 18232;
    public static final int METHOD_LOGIN = 16385;
    /** The content service's name of group files and avatars (the app's GROUP_AVATAR_SERVICE). */
    public static final String GROUP_FILE_SERVICE = "im_group_file";

    /** One login request as it arrived. */
    public static class Login {
        public final String uri;
        public final int svn;
        public final String payload;
        public final boolean hasToken;

        Login(LoginRequest request) {
            uri = request.getUri();
            svn = request.getSvn();
            payload = request.getPayload();
            hasToken = request.getToken().length() > 0;
        }
    }

    private static ImStandIn sRunning;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> blocked = new HashMap<Long, Set<Long>>();
    /** Per user: revisions of the friend list, the tags and the black list, raised on each change. */
    private final Map<Long, long[]> revisions = new HashMap<Long, long[]>();
    private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<Long, Map<String, Object>>();
    private final Map<Long, List<Long>> members = new HashMap<Long, List<Long>>();
    private final Map<String, Long> p2pConversations = new HashMap<String, Long>();
    private final Map<String, Map<String, Object>> agentUsers = new HashMap<String, Map<String, Object>>();
    /** Per user: the friend requests waiting for them, by requester. */
    private final Map<Long, Map<Long, Map<String, Object>>> friendRequests = new HashMap<Long, Map<Long, Map<String, Object>>>();
    /** Remark names, by "owner_friend". */
    private final Map<String, String> remarks = new HashMap<String, String>();
    private final Map<Long, Set<Long>> concerns = new HashMap<Long, Set<Long>>();
    /** Per org: its friend_without_approval value (1: a request makes friends at once). */
    private final Map<Long, Integer> friendPolicies = new HashMap<Long, Integer>();
    private final Map<Long, Set<Long>> admins = new HashMap<Long, Set<Long>>();
    /** Per group: the users whose join request waits for approval. */
    private final Map<Long, Set<Long>> joinRequests = new HashMap<Long, Set<Long>>();
    /** Per group: invitees who have not confirmed yet, with who invited them. */
    private final Map<Long, Map<Long, Long>> invitations = new HashMap<Long, Map<Long, Long>>();
    /** Per group: the member changes in order (action 1 joined, 2 changed role, 3 left) and the roles last logged. */
    private final Map<Long, List<Map<String, Object>>> memberLog = new HashMap<Long, List<Map<String, Object>>>();
    private final Map<Long, Map<Long, Integer>> loggedRoles = new HashMap<Long, Map<Long, Integer>>();
    /** Per user: related-group notices, newest last. */
    private final Map<Long, List<Map<String, Object>>> related = new HashMap<Long, List<Map<String, Object>>>();
    /** Per user: the no-disturb setting of each conversation (convid, no_disturb, modify_time, uri), last changed last. */
    private final Map<Long, Map<String, Map<String, Object>>> noDisturbs = new HashMap<Long, Map<String, Map<String, Object>>>();
    private long noDisturbTime = 0;
    private final List<Login> logins = Collections.synchronizedList(new ArrayList<Login>());
    private final AtomicInteger openConnections = new AtomicInteger();
    private ServerSocket tcp;
    private HttpServer http;
    private long nextGroupId = 1000;
    private long nextConversationId = 70000;
    private long groupRevision = 0;

    /** Starts the stand-in once per process and returns it. */
    public static synchronized ImStandIn start() throws IOException {
        if (sRunning == null) {
            ImStandIn standIn = new ImStandIn();
            // another test JVM may hold the ports: wait for them, up to 20 minutes
            for (int attempt = 0; ; attempt++) {
                try {
                    standIn.bind();
                    break;
                } catch (BindException e) {
                    if (attempt >= 2400) {
                        throw e;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                        throw e;
                    }
                }
            }
            standIn.open();
            sRunning = standIn;
        }
        return sRunning;
    }

    /** Takes both ports, or neither. */
    private void bind() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(TCP_PORT, 10, local);
        try {
            http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
        } catch (IOException e) {
            tcp.close();
            throw e;
        }
    }

    public synchronized void signIn(String accessToken, long uid) {
        tokens.put(accessToken, uid);
    }

    public List<Login> logins() {
        synchronized (logins) {
            return new ArrayList<Login>(logins);
        }
    }

    public int openConnections() {
        return openConnections.get();
    }

    public synchronized boolean areFriends(long a, long b) {
        Set<Long> set = friends.get(a);
        return set != null && set.contains(b);
    }

    public synchronized boolean isConcern(long me, long uid) {
        Set<Long> set = concerns.get(me);
        return set != null && set.contains(uid);
    }

    /** The numeric id of the one P2P conversation of a and b, the same for both sides (made on first use). */
    public synchronized long p2pConversation(long a, long b) {
        String pair = Math.min(a, b) + "_" + Math.max(a, b);
        if (!p2pConversations.containsKey(pair)) {
            p2pConversations.put(pair, nextConversationId++);
        }
        return p2pConversations.get(pair);
    }

    /** Whether the user set no-disturb on the conversation. */
    public synchronized boolean isNoDisturb(long uid, String convid) {
        Map<String, Object> detail = noDisturbs.containsKey(uid) ? noDisturbs.get(uid).get(convid) : null;
        return detail != null && Integer.valueOf(1).equals(detail.get("no_disturb"));
    }

    /** A copy of what the stand-in holds of a group (null: no such group). */
    public synchronized Map<String, Object> group(long gid) {
        Map<String, Object> group = groups.get(gid);
        return group == null ? null : new LinkedHashMap<String, Object>(group);
    }

    /** An agent user of the IM server: agent "PSP" (a public account) or an app agent's name, its name shown. */
    public synchronized void addAgentUser(String uri, String agent, String name) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("uri", uri);
        user.put("agent", agent);
        user.put("cachename", name);
        agentUsers.put(uri, user);
    }

    /** A friend request from one user to another, waiting for the other to accept or refuse it. */
    public synchronized void addFriendRequest(long from, long to, String note) {
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("uri", String.valueOf(to));
        request.put("tag_id", 0);
        request.put("note", note);
        storeFriendRequest(from, to, request);
    }

    /** The friend_without_approval policy of an org (1: no approval; 0 when never set). */
    public synchronized void setFriendPolicy(long orgId, int value) {
        friendPolicies.put(orgId, value);
    }

    /** A group made by another user: the owner and the members; requestPolicy as in "request_policy". Returns its id. */
    public synchronized long addGroup(long owner, String name, int requestPolicy, long... others) {
        List<Long> list = new ArrayList<Long>();
        list.add(owner);
        for (long uid : others) {
            list.add(uid);
        }
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("gname", name);
        request.put("introduction", "");
        request.put("msg_policy", 0);
        return storeGroup(owner, request, list, requestPolicy);
    }

    private void open() {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = tcp.accept();
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                readFrames(socket);
                            }
                        }, "im-standin-conn");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "im-standin-tcp");
        acceptor.setDaemon(true);
        acceptor.start();

        http.createContext("/friend/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, friendRoute(exchange));
            }
        });
        http.createContext("/group/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, groupRoute(exchange));
            }
        });
        http.createContext("/agent/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, agentRoute(exchange));
            }
        });
        http.start();
    }

    // ---- transport

    private void readFrames(Socket socket) {
        openConnections.incrementAndGet();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                int magic = ((header[0] & 0xff) << 8) | (header[1] & 0xff);
                int type = header[3] & 0xff;
                // magic big-endian, length little-endian (ByteUtils)
                int length = (header[4] & 0xff) | ((header[5] & 0xff) << 8)
                        | ((header[6] & 0xff) << 16) | ((header[7] & 0xff) << 24);
                if (magic != 0x444E || length < 0) {
                    break;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                if (type == 4 && length == 0) {
                    out.write(header);
                    out.flush();
                } else if (type == 1) {
                    readLogin(body);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            openConnections.decrementAndGet();
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** Only the login frame is plain; any other type-1 body is encrypted and left alone. */
    private void readLogin(byte[] body) {
        try {
            for (ByteString msg : Body.parseFrom(body).getMsgsList()) {
                RequestMsg request = RequestMsg.parseFrom(msg);
                if (request.getMethodId() == METHOD_LOGIN) {
                    logins.add(new Login(LoginRequest.parseFrom(request.getData().toByteArray())));
                }
            }
        } catch (Exception e) {
            // an encrypted frame: not decoded
        }
    }

    // ---- REST

    private static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private synchronized Reply friendRoute(HttpExchange exchange) throws IOException {
        Long me = caller(exchange);
        if (me == null) {
            return error(401, "IM/UNAUTHORIZED");
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(method) && path.endsWith("/requests")) {
            Map<String, Object> request = readJson(exchange);
            long other = Long.parseLong(String.valueOf(request.get("uri")));
            // a policy of friend_without_approval makes both friends at once; else the request waits for the other
            if (query != null && query.contains("friend_without_approval")) {
                link(me, other);
                link(other, me);
                request.put("operator", String.valueOf(me));
            } else {
                storeFriendRequest(me, other, request);
            }
            return new Reply(201, request);
        }
        int requestAt = path.indexOf("/requests/");
        if ("PATCH".equals(method) && requestAt >= 0) {
            // requests/<requester>?approval=0 accepts, 1 refuses
            String from = path.substring(requestAt + "/requests/".length());
            String approval = param(query, "approval");
            Map<Long, Map<String, Object>> waiting = friendRequests.get(me);
            if (!from.matches("\\d+") || waiting == null || !waiting.containsKey(Long.parseLong(from))) {
                return error(404, "IM/FRIEND_REQUEST_NOT_FOUND");
            }
            if (!"0".equals(approval) && !"1".equals(approval)) {
                return error(400, "IM/INVALID_ARGUMENT");
            }
            Map<String, Object> request = waiting.remove(Long.parseLong(from));
            request.put("state", Integer.parseInt(approval));
            if ("0".equals(approval)) {
                link(me, Long.parseLong(from));
                link(Long.parseLong(from), me);
            }
            return new Reply(200, request);
        }
        if (path.contains("/policies/org/") && "GET".equals(method)) {
            String org = path.substring(path.indexOf("/policies/org/") + "/policies/org/".length());
            if (!org.matches("\\d+")) {
                return error(400, "IM/INVALID_ARGUMENT");
            }
            String only = param(query, "policy");
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            if (only == null || only.equals("friend_without_approval")) {
                Map<String, Object> policy = new LinkedHashMap<String, Object>();
                policy.put("policy", "friend_without_approval");
                Integer value = friendPolicies.get(Long.parseLong(org));
                policy.put("policy_value", value == null ? 0 : value);
                items.add(policy);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", items.size());
            result.put("items", items);
            return new Reply(200, result);
        }
        if (path.endsWith("/concerns") || path.contains("/concerns/")) {
            return concernRoute(exchange, me, method, path, query);
        }
        if ("GET".equals(method) && path.endsWith("/sync/revisions")) {
            long[] rev = revision(me);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("friend", rev[0]);
            result.put("tag", rev[1]);
            result.put("block", rev[2]);
            return new Reply(200, result);
        }
        if (path.endsWith("/blacklist") || path.contains("/blacklist/")) {
            return blacklistRoute(exchange, me, method, path);
        }
        if ("GET".equals(method) && path.endsWith("/friends")) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            Set<Long> mine = friends.containsKey(me) ? friends.get(me) : new LinkedHashSet<Long>();
            String only = param(query, "uri");
            for (Long uid : mine) {
                if (only == null || only.equals(String.valueOf(uid))) {
                    items.add(friend(me, uid));
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", items.size());
            result.put("items", items);
            return new Reply(200, result);
        }
        if ("GET".equals(method) && path.endsWith("/tags")) {
            // every friend is in the default tag 0 (see friend())
            Map<String, Object> tag = new LinkedHashMap<String, Object>();
            tag.put("tag_id", 0);
            tag.put("title", "");
            tag.put("friend_sum", friends.containsKey(me) ? friends.get(me).size() : 0);
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            items.add(tag);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", items.size());
            result.put("items", items);
            return new Reply(200, result);
        }
        int at = path.indexOf("/friends/");
        if ("PATCH".equals(method) && at >= 0) {
            // a remark name (description) or a tag (tag_id: only the default tag 0 is held)
            String uid = path.substring(at + "/friends/".length());
            if (!uid.matches("\\d+") || !areFriends(me, Long.parseLong(uid))) {
                return error(404, "IM/FRIEND_NOT_FOUND");
            }
            Map<String, Object> change = readJson(exchange);
            if (change.containsKey("tag_id") && !"0".equals(String.valueOf(change.get("tag_id")))) {
                return error(404, "IM/TAG_NOT_FOUND");
            }
            if (change.containsKey("description")) {
                remarks.put(me + "_" + uid, (String) change.get("description"));
            }
            changedFriends(me);
            return new Reply(200, friend(me, Long.parseLong(uid)));
        }
        if ("DELETE".equals(method) && at >= 0) {
            long other = Long.parseLong(path.substring(at + "/friends/".length()));
            boolean had = friends.containsKey(me) && friends.get(me).remove(other);
            if (friends.containsKey(other) && friends.get(other).remove(me)) {
                changedFriends(other);
            }
            if (had) {
                changedFriends(me);
            }
            return had ? new Reply(200, new HashMap<String, Object>()) : error(404, "IM/FRIEND_NOT_FOUND");
        }
        return error(404, "IM/NOT_FOUND");
    }

    /** /agent/<version>/api/agents/users/<uri>: an agent user the stand-in holds. */
    private synchronized Reply agentRoute(HttpExchange exchange) {
        if (caller(exchange) == null) {
            return error(401, "IM/UNAUTHORIZED");
        }
        String path = exchange.getRequestURI().getPath();
        int at = path.indexOf("/agents/users/");
        Map<String, Object> user = at < 0 ? null : agentUsers.get(path.substring(at + "/agents/users/".length()));
        return user == null ? error(404, "IM/AGENT_USER_NOT_FOUND") : new Reply(200, user);
    }

    private synchronized Reply groupRoute(HttpExchange exchange) throws IOException {
        Long me = caller(exchange);
        if (me == null) {
            return error(401, "IM/UNAUTHORIZED");
        }
        String method = exchange.getRequestMethod();
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // /group/<version>/groups[/<gid>/members]
        if ("POST".equals(method) && parts.length == 4 && "groups".equals(parts[3])) {
            Map<String, Object> request = readJson(exchange);
            List<Long> list = new ArrayList<Long>();
            list.add(me);
            Object invitees = request.get("invitees");
            if (invitees instanceof List) {
                for (Object uri : (List<?>) invitees) {
                    list.add(Long.parseLong(String.valueOf(uri)));
                }
            }
            // join_request_policy: the policy's name (GroupJoinRequestPolicy) or its number
            Object policy = request.get("join_request_policy");
            int requestPolicy = "MANUAL_GRANT".equals(policy) || "2".equals(String.valueOf(policy)) ? 2
                    : "AUTOMATIC_REJECT".equals(policy) || "3".equals(String.valueOf(policy)) ? 3 : 1;
            return new Reply(201, groups.get(storeGroup(me, request, list, requestPolicy)));
        }
        if ("GET".equals(method) && parts.length == 4 && "groups".equals(parts[3])) {
            // the entity group of a conversation: a group's (grouptype 1), or a P2P one of the caller's (grouptype 0)
            String convid = String.valueOf(param(exchange.getRequestURI().getQuery(), "convid"));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> group : groups.values()) {
                if (convid.equals(group.get("convid"))) {
                    items.add(entityGroup(convid, String.valueOf(group.get("gid")), 1));
                }
            }
            if (isP2pMember(convid, me)) {
                items.add(entityGroup(convid, convid, 0));
            }
            return page(items, null);
        }
        if (parts.length == 7 && "groups".equals(parts[3]) && "content".equals(parts[5]) && "session".equals(parts[6])
                && "POST".equals(method) && isP2pMember(parts[4], me)) {
            // a P2P conversation's files, pictures, voices and videos go to the content service's folder "im"
            Map<String, Object> session = new LinkedHashMap<String, Object>();
            session.put("session", ContentStandIn.uploadSession("im"));
            for (String kind : new String[]{"file_path", "img_path", "audio_path", "video_path"}) {
                session.put(kind, ContentStandIn.ROOT_PATH + "/im");
            }
            return new Reply(201, session);
        }
        if ("GET".equals(method) && parts.length == 4 && "group_p2p".equals(parts[3])) {
            // the one P2P conversation of the caller and to_uri, the same id for both sides
            String query = exchange.getRequestURI().getQuery();
            String to = query == null || !query.startsWith("to_uri=") ? "" : query.substring("to_uri=".length());
            if (!to.matches("\\d+")) {
                return error(400, "IM/INVALID_ARGUMENT");
            }
            long peer = Long.parseLong(to);
            Map<String, Object> p2p = new LinkedHashMap<String, Object>();
            p2p.put("convid", String.valueOf(p2pConversation(me, peer)));
            p2p.put("member1", String.valueOf(Math.min(me, peer)));
            p2p.put("member2", String.valueOf(Math.max(me, peer)));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            items.add(p2p);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", 1);
            result.put("items", items);
            return new Reply(200, result);
        }
        if (parts.length == 5 && "groups".equals(parts[3]) && "search".equals(parts[4]) && "GET".equals(method)) {
            return searchGroups(exchange.getRequestURI().getRawQuery());
        }
        if (parts.length == 5 && "groups".equals(parts[3]) && "recommends".equals(parts[4]) && "GET".equals(method)) {
            // recommended: the groups the caller is not in
            List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
            for (Map.Entry<Long, List<Long>> entry : members.entrySet()) {
                if (!entry.getValue().contains(me)) {
                    others.add(groups.get(entry.getKey()));
                }
            }
            return page(others, exchange.getRequestURI().getQuery());
        }
        if (parts.length == 5 && "groups".equals(parts[3]) && parts[4].matches("\\d+")) {
            long gid = Long.parseLong(parts[4]);
            Map<String, Object> group = groups.get(gid);
            if (group == null) {
                return error(404, "IM/GROUP_NOT_FOUND");
            }
            if ("PATCH".equals(method)) {
                if (grade(gid, me) < 2) {
                    return error(403, "IM/FORBIDDEN");
                }
                // the client sends the whole detail back, a changed policy as text: numbers stay numbers
                for (Map.Entry<String, Object> field : readJson(exchange).entrySet()) {
                    Object was = group.get(field.getKey());
                    String value = String.valueOf(field.getValue());
                    group.put(field.getKey(), was instanceof Integer ? Integer.valueOf(value)
                            : was instanceof Long ? Long.valueOf(value) : field.getValue());
                }
                groupRevision++;
                return new Reply(200, group);
            }
            if ("GET".equals(method)) {
                return new Reply(200, group);
            }
            if ("DELETE".equals(method)) {
                return dismiss(me, gid, group);
            }
        }
        if (parts.length >= 6 && "groups".equals(parts[3]) && parts[4].matches("\\d+")
                && !("GET".equals(method) && parts.length == 6 && "members".equals(parts[5]))) {
            return groupItemRoute(exchange, me, method, parts);
        }
        // /group/<version>/users/<uri>/groups and /group_syn/rev: the caller's own groups and their revision
        if ("GET".equals(method) && parts.length == 7 && "users".equals(parts[3]) && "group_syn".equals(parts[5])
                && "info_rev".equals(parts[6])) {
            // the SDK asks it per group: the segment after users/ is the group id (GroupInnerUtil.updateGroupMember)
            Long gid = parts[4].matches("\\d+") ? Long.valueOf(parts[4]) : null;
            if (gid == null || !groups.containsKey(gid)) {
                return error(404, "IM/GROUP_NOT_FOUND");
            }
            if (grade(gid, me) == 0) {
                return error(403, "IM/NOT_GROUP_MEMBER");
            }
            Map<String, Object> rev = new LinkedHashMap<String, Object>();
            rev.put("memberRev", (long) memberLog.get(gid).size());
            return new Reply(200, rev);
        }
        if ("GET".equals(method) && parts.length >= 6 && "users".equals(parts[3])) {
            if (!parts[4].equals(String.valueOf(me))) {
                return error(403, "IM/FORBIDDEN");
            }
            if (parts.length == 7 && "group_syn".equals(parts[5]) && "rev".equals(parts[6])) {
                Map<String, Object> rev = new LinkedHashMap<String, Object>();
                rev.put("groupRev", groupRevision);
                return new Reply(200, rev);
            }
            if (parts.length == 7 && "groups".equals(parts[5]) && parts[6].matches("\\d+")) {
                // one group as the caller, a member, sees it
                long gid = Long.parseLong(parts[6]);
                if (!groups.containsKey(gid)) {
                    return error(404, "IM/GROUP_NOT_FOUND");
                }
                if (!members.get(gid).contains(me)) {
                    return error(403, "IM/NOT_GROUP_MEMBER");
                }
                Map<String, Object> node = new LinkedHashMap<String, Object>();
                node.put("group_info", groups.get(gid));
                node.put("member_grade", grade(gid, me));
                return new Reply(200, node);
            }
            if (parts.length == 6 && "related_groups".equals(parts[5])) {
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                if (related.containsKey(me)) {
                    mine.addAll(related.get(me));
                }
                Collections.reverse(mine);
                return page(mine, exchange.getRequestURI().getQuery());
            }
            if (parts.length == 6 && "groups".equals(parts[5])) {
                String query = exchange.getRequestURI().getQuery();
                String offset = param(query, "$offset");
                String limit = param(query, "$limit");
                List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Long, List<Long>> entry : members.entrySet()) {
                    if (entry.getValue().contains(me)) {
                        Map<String, Object> node = new LinkedHashMap<String, Object>();
                        node.put("group_info", groups.get(entry.getKey()));
                        node.put("member_grade", grade(entry.getKey(), me));
                        mine.add(node);
                    }
                }
                int from = Math.min(offset == null ? 0 : Integer.parseInt(offset), mine.size());
                int to = limit == null ? mine.size() : Math.min(mine.size(), from + Integer.parseInt(limit));
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("total", mine.size());
                result.put("items", new ArrayList<Map<String, Object>>(mine.subList(from, to)));
                return new Reply(200, result);
            }
        }
        if ("GET".equals(method) && parts.length == 6 && "members".equals(parts[5])) {
            List<Long> list = members.get(Long.parseLong(parts[4]));
            if (list == null) {
                return error(404, "IM/GROUP_NOT_FOUND");
            }
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Long uid : list) {
                Map<String, Object> member = new LinkedHashMap<String, Object>();
                member.put("gid", Long.parseLong(parts[4]));
                member.put("uri", String.valueOf(uid));
                member.put("grade", grade(Long.parseLong(parts[4]), uid));
                items.add(member);
            }
            return page(items, exchange.getRequestURI().getQuery());
        }
        if (parts.length >= 6 && "conversations".equals(parts[3])) {
            return noDisturbRoute(exchange, me, method, parts);
        }
        return error(404, "IM/NOT_FOUND");
    }

    /**
     * The caller's no-disturb settings: POST conversations/<convid>/policies/nodisturb {convid, no_disturb} sets one,
     * POST conversations/policies/nodisturb/actions/query {"convid": [...]} answers those conversations (0 where never
     * set), GET conversations/policies/nodisturb?update_time=&$offset=&$limit= those changed after update_time; a list
     * carries as updateTime the caller's last change.
     */
    private Reply noDisturbRoute(HttpExchange exchange, long me, String method, String[] parts) throws IOException {
        if (!noDisturbs.containsKey(me)) {
            noDisturbs.put(me, new LinkedHashMap<String, Map<String, Object>>());
        }
        Map<String, Map<String, Object>> mine = noDisturbs.get(me);
        if (parts.length == 7 && "policies".equals(parts[5]) && "nodisturb".equals(parts[6]) && "POST".equals(method)) {
            String value = String.valueOf(readJson(exchange).get("no_disturb"));
            if (!"0".equals(value) && !"1".equals(value)) {
                return error(400, "IM/INVALID_ARGUMENT");
            }
            // modify times rise with each change, so a sync after one time misses none
            noDisturbTime = Math.max(noDisturbTime + 1, System.currentTimeMillis());
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("convid", parts[4]);
            detail.put("no_disturb", Integer.valueOf(value));
            detail.put("modify_time", noDisturbTime);
            detail.put("uri", String.valueOf(me));
            mine.remove(parts[4]);
            mine.put(parts[4], detail);
            return new Reply(201, detail);
        }
        if (!"policies".equals(parts[4]) || !"nodisturb".equals(parts[5])) {
            return error(404, "IM/NOT_FOUND");
        }
        long last = 0;
        for (Map<String, Object> detail : mine.values()) {
            last = (Long) detail.get("modify_time");
        }
        List<Map<String, Object>> entities = new ArrayList<Map<String, Object>>();
        if (parts.length == 8 && "actions".equals(parts[6]) && "query".equals(parts[7]) && "POST".equals(method)) {
            Object convids = readJson(exchange).get("convid");
            for (Object convid : convids instanceof List ? (List<?>) convids : new ArrayList<Object>()) {
                Map<String, Object> detail = mine.get(String.valueOf(convid));
                entities.add(simple(String.valueOf(convid), detail == null ? 0 : detail.get("no_disturb")));
            }
        } else if (parts.length == 6 && "GET".equals(method)) {
            String query = exchange.getRequestURI().getQuery();
            String since = param(query, "update_time");
            for (Map<String, Object> detail : mine.values()) {
                if ((Long) detail.get("modify_time") > (since == null ? 0 : Long.parseLong(since))) {
                    entities.add(simple((String) detail.get("convid"), detail.get("no_disturb")));
                }
            }
            String offset = param(query, "$offset");
            String limit = param(query, "$limit");
            int from = Math.min(offset == null ? 0 : Integer.parseInt(offset), entities.size());
            int to = limit == null ? entities.size() : Math.min(entities.size(), from + Integer.parseInt(limit));
            entities = new ArrayList<Map<String, Object>>(entities.subList(from, to));
        } else {
            return error(404, "IM/NOT_FOUND");
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("entities", entities);
        result.put("updateTime", last);
        return new Reply(200, result);
    }

    private static Map<String, Object> simple(String convid, Object noDisturb) {
        Map<String, Object> simple = new LinkedHashMap<String, Object>();
        simple.put("convid", convid);
        simple.put("no_disturb", noDisturb);
        return simple;
    }

    private static Map<String, Object> entityGroup(String convid, String gid, int type) {
        Map<String, Object> entity = new LinkedHashMap<String, Object>();
        entity.put("convid", convid);
        entity.put("gid", gid);
        entity.put("grouptype", type);
        return entity;
    }

    /** Whether convid is the id of a P2P conversation of the user. */
    private boolean isP2pMember(String convid, long uid) {
        for (Map.Entry<String, Long> pair : p2pConversations.entrySet()) {
            if (String.valueOf(pair.getValue()).equals(convid)
                    && Arrays.asList(pair.getKey().split("_")).contains(String.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    private long storeGroup(long owner, Map<String, Object> request, List<Long> list, int requestPolicy) {
        long gid = nextGroupId++;
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("gid", gid);
        group.put("gno", String.valueOf(gid));
        group.put("gname", request.get("gname"));
        group.put("introduction", request.get("introduction"));
        group.put("owner_uri", String.valueOf(owner));
        group.put("tag", 0);
        group.put("convid", "grp" + gid);
        group.put("msg_policy", request.get("msg_policy"));
        group.put("request_policy", requestPolicy);
        group.put("invite_policy", request.get("invite_policy") == null ? 0
                : Integer.valueOf(String.valueOf(request.get("invite_policy"))));
        groups.put(gid, group);
        members.put(gid, list);
        admins.put(gid, new LinkedHashSet<Long>());
        membersChanged(gid);
        return gid;
    }

    /** 3 owner, 2 admin, 1 member, 0 none. */
    private int grade(long gid, long uid) {
        Map<String, Object> group = groups.get(gid);
        if (group == null || !members.get(gid).contains(uid)) {
            return 0;
        }
        if (String.valueOf(uid).equals(group.get("owner_uri"))) {
            return 3;
        }
        return admins.get(gid).contains(uid) ? 2 : 1;
    }

    /** After any change of members or roles: the count, the revisions and the member log. */
    private void membersChanged(long gid) {
        groups.get(gid).put("member_num", members.get(gid).size());
        groupRevision++;
        if (!memberLog.containsKey(gid)) {
            memberLog.put(gid, new ArrayList<Map<String, Object>>());
            loggedRoles.put(gid, new LinkedHashMap<Long, Integer>());
        }
        Map<Long, Integer> before = loggedRoles.get(gid);
        Map<Long, Integer> now = new LinkedHashMap<Long, Integer>();
        for (Long uid : members.get(gid)) {
            now.put(uid, grade(gid, uid));
            if (!before.containsKey(uid)) {
                logMember(gid, 1, uid, now.get(uid));
            } else if (!before.get(uid).equals(now.get(uid))) {
                logMember(gid, 2, uid, now.get(uid));
            }
        }
        for (Map.Entry<Long, Integer> old : before.entrySet()) {
            if (!now.containsKey(old.getKey())) {
                logMember(gid, 3, old.getKey(), old.getValue());
            }
        }
        loggedRoles.put(gid, now);
    }

    private void logMember(long gid, int action, long uid, int grade) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("gid", gid);
        info.put("uri", String.valueOf(uid));
        info.put("grade", grade);
        Map<String, Object> change = new LinkedHashMap<String, Object>();
        change.put("action", action);
        change.put("info", info);
        change.put("rev", (long) memberLog.get(gid).size() + 1);
        memberLog.get(gid).add(change);
    }

    /** A related-group notice for a user: the group, who acted, the flag (RelatedGroupFlag) and the status. */
    private Map<String, Object> relate(long user, long gid, long operator, int flag, int status) {
        Map<String, Object> notice = new LinkedHashMap<String, Object>();
        notice.put("group_info", new LinkedHashMap<String, Object>(groups.get(gid)));
        notice.put("operator", String.valueOf(operator));
        notice.put("flag", flag);
        notice.put("status", status);
        if (!related.containsKey(user)) {
            related.put(user, new ArrayList<Map<String, Object>>());
        }
        related.get(user).add(notice);
        return notice;
    }

    /** Settles the pending notices of one kind about one user in a group (status 1 passed, 3 denied). */
    private void settle(long gid, int flag, long about, int status) {
        for (List<Map<String, Object>> list : related.values()) {
            for (Map<String, Object> notice : list) {
                Object info = ((Map<?, ?>) notice.get("group_info")).get("gid");
                if (Long.valueOf(gid).equals(info) && Integer.valueOf(flag).equals(notice.get("flag"))
                        && String.valueOf(about).equals(notice.get("operator")) && Integer.valueOf(2).equals(notice.get("status"))) {
                    notice.put("status", status);
                }
            }
        }
    }

    private Reply page(List<Map<String, Object>> all, String query) {
        String offset = param(query, "$offset");
        String limit = param(query, "$limit");
        int from = Math.min(offset == null ? 0 : Integer.parseInt(offset), all.size());
        int to = limit == null ? all.size() : Math.min(all.size(), from + Integer.parseInt(limit));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("total", all.size());
        result.put("items", new ArrayList<Map<String, Object>>(all.subList(from, to)));
        return new Reply(200, result);
    }

    /** groups/search?gid= (that group) or ?keyword= (name containing it, or its number), paged. */
    private Reply searchGroups(String query) throws IOException {
        String gid = param(query, "gid");
        String keyword = param(query, "keyword");
        if (gid == null && keyword == null) {
            return error(400, "IM/INVALID_ARGUMENT");
        }
        if (keyword != null) {
            keyword = java.net.URLDecoder.decode(keyword, "UTF-8").toLowerCase();
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> group : groups.values()) {
            boolean hit = gid != null ? gid.equals(String.valueOf(group.get("gid")))
                    : String.valueOf(group.get("gname")).toLowerCase().contains(keyword)
                    || keyword.equals(String.valueOf(group.get("gno")));
            if (hit) {
                found.add(group);
            }
        }
        return page(found, gid != null ? null : query);
    }

    private Reply dismiss(long me, long gid, Map<String, Object> group) {
        if (!String.valueOf(me).equals(group.get("owner_uri"))) {
            return error(403, "IM/FORBIDDEN");
        }
        for (Long uid : members.get(gid)) {
            if (uid != me) {
                relate(uid, gid, me, 5, 1);
            }
        }
        groups.remove(gid);
        members.remove(gid);
        admins.remove(gid);
        memberLog.remove(gid);
        loggedRoles.remove(gid);
        joinRequests.remove(gid);
        invitations.remove(gid);
        groupRevision++;
        return new Reply(200, new HashMap<String, Object>());
    }

    /** groups/<gid>/<members|owner|admins|requests|invitations|avatar|content>[/<uri>[/quit]]. */
    private Reply groupItemRoute(HttpExchange exchange, Long me, String method, String[] parts) throws IOException {
        long gid = Long.parseLong(parts[4]);
        Map<String, Object> group = groups.get(gid);
        if (group == null) {
            return error(404, "IM/GROUP_NOT_FOUND");
        }
        List<Long> list = members.get(gid);
        int myGrade = grade(gid, me);
        String what = parts[5];
        Long target = parts.length > 6 && parts[6].matches("\\d+") ? Long.valueOf(parts[6]) : null;
        if (parts.length == 6 && "members".equals(what) && "POST".equals(method)) {
            if (myGrade == 0) {
                return error(403, "IM/NOT_GROUP_MEMBER");
            }
            List<String> accepted = new ArrayList<String>();
            List<String> waiting = new ArrayList<String>();
            Object uris = readJson(exchange).get("uris");
            for (Object uri : uris instanceof List ? (List<?>) uris : new ArrayList<Object>()) {
                long uid = Long.parseLong(String.valueOf(uri));
                if (list.contains(uid)) {
                    accepted.add(String.valueOf(uid));
                } else if ("1".equals(String.valueOf(group.get("invite_policy")))) {
                    if (!invitations.containsKey(gid)) {
                        invitations.put(gid, new LinkedHashMap<Long, Long>());
                    }
                    invitations.get(gid).put(uid, me);
                    relate(uid, gid, me, 7, 2);
                    waiting.add(String.valueOf(uid));
                } else {
                    list.add(uid);
                    relate(uid, gid, me, 2, 1);
                    accepted.add(String.valueOf(uid));
                }
            }
            membersChanged(gid);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("accepted", accepted);
            result.put("refused", new ArrayList<String>());
            result.put("waiting", waiting);
            return new Reply(201, result);
        }
        if (parts.length == 6 && "member_syn".equals(what) && "GET".equals(method)) {
            // the member changes after ?rev=, at most $limit of them
            if (myGrade == 0) {
                return error(403, "IM/NOT_GROUP_MEMBER");
            }
            String query = exchange.getRequestURI().getQuery();
            String rev = param(query, "rev");
            String limit = param(query, "$limit");
            List<Map<String, Object>> log = memberLog.get(gid);
            int from = (int) Math.min(Math.max(rev == null ? 0 : Long.parseLong(rev), 0), log.size());
            int to = limit == null ? log.size() : Math.min(log.size(), from + Integer.parseInt(limit));
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("groupMemberSyns", new ArrayList<Map<String, Object>>(log.subList(from, to)));
            result.put("end", to == log.size() ? 1 : 0);
            return new Reply(200, result);
        }
        if (parts.length == 6 && "owner".equals(what) && "PUT".equals(method)) {
            if (myGrade != 3) {
                return error(403, "IM/FORBIDDEN");
            }
            String uri = String.valueOf(readJson(exchange).get("uri"));
            if (!uri.matches("\\d+") || !list.contains(Long.parseLong(uri))) {
                return error(404, "IM/MEMBER_NOT_FOUND");
            }
            group.put("owner_uri", uri);
            admins.get(gid).remove(Long.parseLong(uri));
            membersChanged(gid);
            return new Reply(200, group);
        }
        if (parts.length == 6 && "admins".equals(what) && "POST".equals(method)) {
            if (myGrade != 3) {
                return error(403, "IM/FORBIDDEN");
            }
            Object uris = readJson(exchange).get("uris");
            List<Long> chosen = new ArrayList<Long>();
            for (Object uri : uris instanceof List ? (List<?>) uris : new ArrayList<Object>()) {
                long uid = Long.parseLong(String.valueOf(uri));
                if (grade(gid, uid) != 1 && grade(gid, uid) != 2) {
                    return error(404, "IM/MEMBER_NOT_FOUND");
                }
                chosen.add(uid);
            }
            admins.get(gid).addAll(chosen);
            membersChanged(gid);
            return new Reply(201, new HashMap<String, Object>());
        }
        if (parts.length == 7 && "admins".equals(what) && "DELETE".equals(method) && target != null) {
            if (myGrade != 3) {
                return error(403, "IM/FORBIDDEN");
            }
            if (!admins.get(gid).remove(target)) {
                return error(404, "IM/ADMIN_NOT_FOUND");
            }
            membersChanged(gid);
            return new Reply(200, new HashMap<String, Object>());
        }
        if (parts.length == 6 && "requests".equals(what) && "POST".equals(method)) {
            int result;
            Object policy = group.get("request_policy");
            if (list.contains(me)) {
                result = 1;
            } else if (Integer.valueOf(3).equals(policy)) {
                result = 3;
            } else if (Integer.valueOf(2).equals(policy)) {
                if (!joinRequests.containsKey(gid)) {
                    joinRequests.put(gid, new LinkedHashSet<Long>());
                }
                if (joinRequests.get(gid).add(me)) {
                    for (Long uid : list) {
                        if (grade(gid, uid) >= 2) {
                            relate(uid, gid, me, 6, 2);
                        }
                    }
                }
                result = 2;
            } else {
                list.add(me);
                membersChanged(gid);
                relate(me, gid, me, 1, 1);
                result = 1;
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("result", result);
            return new Reply(201, reply);
        }
        if (parts.length == 7 && "requests".equals(what) && "PATCH".equals(method) && target != null) {
            if (myGrade < 2) {
                return error(403, "IM/FORBIDDEN");
            }
            if (!joinRequests.containsKey(gid) || !joinRequests.get(gid).remove(target)) {
                return error(404, "IM/REQUEST_NOT_FOUND");
            }
            boolean agree = "1".equals(String.valueOf(readJson(exchange).get("agree")));
            settle(gid, 6, target, agree ? 1 : 3);
            if (agree) {
                list.add(target);
                membersChanged(gid);
            }
            relate(target, gid, me, 1, agree ? 1 : 3);
            return new Reply(200, new HashMap<String, Object>());
        }
        if (parts.length == 6 && "invitations".equals(what) && "PATCH".equals(method)) {
            if (!invitations.containsKey(gid) || !invitations.get(gid).containsKey(me)) {
                return error(404, "IM/INVITATION_NOT_FOUND");
            }
            boolean agree = "1".equals(String.valueOf(readJson(exchange).get("agree")));
            invitations.get(gid).remove(me);
            if (related.containsKey(me)) {
                for (Map<String, Object> notice : related.get(me)) {
                    if (Integer.valueOf(7).equals(notice.get("flag")) && Integer.valueOf(2).equals(notice.get("status"))
                            && Long.valueOf(gid).equals(((Map<?, ?>) notice.get("group_info")).get("gid"))) {
                        notice.put("status", agree ? 1 : 3);
                    }
                }
            }
            if (agree) {
                list.add(me);
                membersChanged(gid);
            }
            return new Reply(200, new HashMap<String, Object>());
        }
        if (parts.length == 7 && "members".equals(what) && target != null) {
            if ("GET".equals(method)) {
                if (!list.contains(target)) {
                    return error(404, "IM/MEMBER_NOT_FOUND");
                }
                Map<String, Object> member = new LinkedHashMap<String, Object>();
                member.put("gid", gid);
                member.put("uri", String.valueOf(target));
                member.put("grade", grade(gid, target));
                return new Reply(200, member);
            }
            if ("DELETE".equals(method)) {
                if (!list.contains(target)) {
                    return error(404, "IM/MEMBER_NOT_FOUND");
                }
                // the owner removes anyone but himself, an admin only plain members
                if (myGrade < 2 || grade(gid, target) >= myGrade) {
                    return error(403, "IM/FORBIDDEN");
                }
                list.remove(target);
                admins.get(gid).remove(target);
                membersChanged(gid);
                relate(target, gid, me, 4, 1);
                return new Reply(200, new HashMap<String, Object>());
            }
        }
        if (parts.length == 8 && "members".equals(what) && "quit".equals(parts[7]) && "POST".equals(method) && target != null) {
            if (!target.equals(me)) {
                return error(403, "IM/FORBIDDEN");
            }
            if (myGrade == 0) {
                return error(404, "IM/MEMBER_NOT_FOUND");
            }
            // the owner dismisses the group or hands it over first
            if (myGrade == 3) {
                return error(403, "IM/OWNER_CANNOT_QUIT");
            }
            list.remove(me);
            admins.get(gid).remove(me);
            membersChanged(gid);
            relate(me, gid, me, 3, 1);
            return new Reply(200, new HashMap<String, Object>());
        }
        if (parts.length == 7 && "session".equals(parts[6]) && "POST".equals(method)
                && ("avatar".equals(what) || "content".equals(what))) {
            // any member uploads files; the owner and the admins change the avatar
            if (myGrade == 0 || "avatar".equals(what) && myGrade < 2) {
                return error(403, "IM/FORBIDDEN");
            }
            // sessions of the content stand-in: the avatar lands where the app reads it (GroupFactory.getGroupAvatarPath)
            String path = "/" + GROUP_FILE_SERVICE + "/" + gid + ("avatar".equals(what) ? "/avatar" : "");
            Map<String, Object> session = new LinkedHashMap<String, Object>();
            session.put("session", ContentStandIn.uploadSessionAt(path));
            session.put("path", path);
            for (String kind : new String[]{"file_path", "img_path", "audio_path", "video_path"}) {
                session.put(kind, path);
            }
            session.put("role", myGrade == 3 ? "owner" : myGrade == 2 ? "admin" : "member");
            session.put("expire_at", System.currentTimeMillis() + 3600000L);
            return new Reply(201, session);
        }
        return error(404, "IM/NOT_FOUND");
    }

    private void storeFriendRequest(long from, long to, Map<String, Object> request) {
        request.put("operator", String.valueOf(from));
        if (!friendRequests.containsKey(to)) {
            friendRequests.put(to, new LinkedHashMap<Long, Map<String, Object>>());
        }
        friendRequests.get(to).put(from, request);
    }

    private void link(long a, long b) {
        if (!friends.containsKey(a)) {
            friends.put(a, new LinkedHashSet<Long>());
        }
        if (friends.get(a).add(b)) {
            changedFriends(a);
        }
    }

    /** The caller's black list: GET ?$start=&$size=, POST {"uri"}, DELETE /blacklist/<uri>. */
    private Reply blacklistRoute(HttpExchange exchange, Long me, String method, String path) throws IOException {
        if (!blocked.containsKey(me)) {
            blocked.put(me, new LinkedHashSet<Long>());
        }
        Set<Long> mine = blocked.get(me);
        if ("GET".equals(method)) {
            String query = exchange.getRequestURI().getQuery();
            String start = param(query, "$start");
            String size = param(query, "$size");
            List<Long> all = new ArrayList<Long>(mine);
            int from = Math.min(start == null ? 0 : Integer.parseInt(start), all.size());
            int to = size == null ? all.size() : Math.min(all.size(), from + Integer.parseInt(size));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Long uid : all.subList(from, to)) {
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                user.put("uri", String.valueOf(uid));
                items.add(user);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", all.size());
            result.put("items", items);
            return new Reply(200, result);
        }
        if ("POST".equals(method)) {
            Map<String, Object> user = readJson(exchange);
            if (mine.add(Long.parseLong(String.valueOf(user.get("uri"))))) {
                revision(me)[2]++;
            }
            return new Reply(201, user);
        }
        int at = path.indexOf("/blacklist/");
        if ("DELETE".equals(method) && at >= 0) {
            if (!mine.remove(Long.parseLong(path.substring(at + "/blacklist/".length())))) {
                return error(404, "IM/NOT_FOUND");
            }
            revision(me)[2]++;
            return new Reply(200, new HashMap<String, Object>());
        }
        return error(404, "IM/NOT_FOUND");
    }

    /** The caller's special concerns: GET [?uri=], POST {"uri"}, DELETE /concerns/<uri>. */
    private Reply concernRoute(HttpExchange exchange, Long me, String method, String path, String query) throws IOException {
        if (!concerns.containsKey(me)) {
            concerns.put(me, new LinkedHashSet<Long>());
        }
        Set<Long> mine = concerns.get(me);
        if ("GET".equals(method)) {
            String only = param(query, "uri");
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (Long uid : mine) {
                if (only == null || only.equals(String.valueOf(uid))) {
                    items.add(concern(me, uid));
                }
            }
            return page(items, only == null ? query : null);
        }
        if ("POST".equals(method)) {
            String uri = String.valueOf(readJson(exchange).get("uri"));
            if (!uri.matches("\\d+")) {
                return error(400, "IM/INVALID_ARGUMENT");
            }
            mine.add(Long.parseLong(uri));
            return new Reply(201, concern(me, Long.parseLong(uri)));
        }
        int at = path.indexOf("/concerns/");
        if ("DELETE".equals(method) && at >= 0) {
            String uri = path.substring(at + "/concerns/".length());
            if (!uri.matches("\\d+") || !mine.remove(Long.parseLong(uri))) {
                return error(404, "IM/CONCERN_NOT_FOUND");
            }
            return new Reply(200, concern(me, Long.parseLong(uri)));
        }
        return error(404, "IM/NOT_FOUND");
    }

    private Map<String, Object> concern(long me, long uid) {
        Map<String, Object> concern = new LinkedHashMap<String, Object>();
        concern.put("uri", String.valueOf(uid));
        concern.put("conv_id", String.valueOf(p2pConversation(me, uid)));
        return concern;
    }

    private long[] revision(long uid) {
        if (!revisions.containsKey(uid)) {
            revisions.put(uid, new long[3]);
        }
        return revisions.get(uid);
    }

    /** A friend came or went: the friend list changes, and so does the friend count of tag 0. */
    private void changedFriends(long uid) {
        revision(uid)[0]++;
        revision(uid)[1]++;
    }

    private Map<String, Object> friend(long me, long uid) {
        Map<String, Object> friend = new LinkedHashMap<String, Object>();
        friend.put("uri", String.valueOf(uid));
        friend.put("tag_id", 0);
        // one conversation per pair, the same id for both sides
        friend.put("conv_id", String.valueOf(p2pConversation(me, uid)));
        if (remarks.get(me + "_" + uid) != null) {
            friend.put("description", remarks.get(me + "_" + uid));
        }
        return friend;
    }

    /** The caller from the MAC Authorization header: MAC id="<access token>",nonce="...",mac="...". */
    private Long caller(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int at = auth == null ? -1 : auth.indexOf("id=\"");
        if (at < 0) {
            return null;
        }
        int start = at + "id=\"".length();
        return tokens.get(auth.substring(start, auth.indexOf('"', start)));
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readJson(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        if (buffer.size() == 0) {
            return new LinkedHashMap<String, Object>();
        }
        return mapper.readValue(buffer.toByteArray(), Map.class);
    }

    private static Reply error(int code, String errorCode) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", errorCode);
        body.put("message", errorCode);
        return new Reply(code, body);
    }

    private void answer(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(reply.body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
