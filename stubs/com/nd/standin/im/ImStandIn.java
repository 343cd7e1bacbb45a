// Stand-in for the IM servers (transport on TCP, friend and group REST) on this machine; the app's config points the IM SDK here.
package com.nd.standin.im;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess.LoginRequest;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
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
 * REST: friend requests/friends/tags/black list, the friend revisions and groups (detail, changes)/members are
 * answered from what earlier requests stored.
 * The caller is the user whose access token {@link #signIn} registered (the id of the MAC
 * Authorization header).
 */
public class ImStandIn {
    public static final int TCP_PORT = 18231;
    public static final int HTTP_PORT = 18232;
    public static final int METHOD_LOGIN = 16385;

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
            // another test JVM may hold the ports: wait for them, up to 5 minutes
            for (int attempt = 0; !portsFree() && attempt < 600; attempt++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    break;
                }
            }
            standIn.open();
            sRunning = standIn;
        }
        return sRunning;
    }

    private static boolean portsFree() {
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            new ServerSocket(TCP_PORT, 1, local).close();
            new ServerSocket(HTTP_PORT, 1, local).close();
            return true;
        } catch (IOException e) {
            return false;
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

    /** The numeric id of the one P2P conversation of a and b, the same for both sides (made on first use). */
    public synchronized long p2pConversation(long a, long b) {
        String pair = Math.min(a, b) + "_" + Math.max(a, b);
        if (!p2pConversations.containsKey(pair)) {
            p2pConversations.put(pair, nextConversationId++);
        }
        return p2pConversations.get(pair);
    }

    /** A copy of what the stand-in holds of a group (null: no such group). */
    public synchronized Map<String, Object> group(long gid) {
        Map<String, Object> group = groups.get(gid);
        return group == null ? null : new LinkedHashMap<String, Object>(group);
    }

    private void open() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(TCP_PORT, 10, local);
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

        http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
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
            // a policy of friend_without_approval makes both friends at once
            if (query != null && query.contains("friend_without_approval")) {
                link(me, other);
                link(other, me);
            }
            request.put("operator", String.valueOf(me));
            return new Reply(201, request);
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
            long gid = nextGroupId++;
            List<Long> list = new ArrayList<Long>();
            list.add(me);
            Object invitees = request.get("invitees");
            if (invitees instanceof List) {
                for (Object uri : (List<?>) invitees) {
                    list.add(Long.parseLong(String.valueOf(uri)));
                }
            }
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("gid", gid);
            group.put("gno", gid);
            group.put("gname", request.get("gname"));
            group.put("introduction", request.get("introduction"));
            group.put("owner_uri", me);
            group.put("convid", "grp" + gid);
            group.put("msg_policy", request.get("msg_policy"));
            group.put("member_num", list.size());
            groups.put(gid, group);
            members.put(gid, list);
            groupRevision++;
            return new Reply(201, group);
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
        if (parts.length == 5 && "groups".equals(parts[3]) && parts[4].matches("\\d+")) {
            Map<String, Object> group = groups.get(Long.parseLong(parts[4]));
            if (group == null) {
                return error(404, "IM/GROUP_NOT_FOUND");
            }
            if ("PATCH".equals(method)) {
                if (!me.equals(group.get("owner_uri"))) {
                    return error(403, "IM/FORBIDDEN");
                }
                group.putAll(readJson(exchange));
                groupRevision++;
                return new Reply(200, group);
            }
            if ("GET".equals(method)) {
                return new Reply(200, group);
            }
        }
        // /group/<version>/users/<uri>/groups and /group_syn/rev: the caller's own groups and their revision
        if ("GET".equals(method) && parts.length >= 6 && "users".equals(parts[3])) {
            if (!parts[4].equals(String.valueOf(me))) {
                return error(403, "IM/FORBIDDEN");
            }
            if (parts.length == 7 && "group_syn".equals(parts[5]) && "rev".equals(parts[6])) {
                Map<String, Object> rev = new LinkedHashMap<String, Object>();
                rev.put("groupRev", groupRevision);
                return new Reply(200, rev);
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
                        node.put("member_grade", me.equals(groups.get(entry.getKey()).get("owner_uri")) ? 3 : 1);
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
                member.put("uri", String.valueOf(uid));
                member.put("grade", uid.equals(groups.get(Long.parseLong(parts[4])).get("owner_uri")) ? 3 : 1);
                items.add(member);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("total", items.size());
            result.put("items", items);
            return new Reply(200, result);
        }
        return error(404, "IM/NOT_FOUND");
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
