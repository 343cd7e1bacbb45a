// Stand-in for the content service (com.nd.smartcan.content: dentries and downloads, by download or realUrl) and the net-disk session
// server of com.nd.android.sdp.netdisk, held in memory. Served by StandInServer under /cs/v0.1/ (service.json:
// ContentBaseUrl and ContentDownBaseUrl of com.nd.sdp.uc_component = http://127.0.0.1:18093/cs) and /netdisk/v0.1/ (NETDISK_ENVKEY of
// com.nd.social.netdisk = http://127.0.0.1:18093/netdisk/v0.1).
package com.nd.standin.content;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dentries form a tree of directories (type 0) and files (type 1); a file's bytes are held by md5, so a file
 * saved by md5 (quick upload) downloads back the bytes of the content it names. Every dentry call needs a
 * session that /netdisk/v0.1/session handed out; the session's path is the net disk's root directory. A dentry can
 * be read, renamed, moved into another directory and deleted (a directory with all it holds).
 */
public final class ContentStandIn {

    public static final String CS_PREFIX = "/cs/v0.1/";
    public static final String NETDISK_PREFIX = "/netdisk/v0.1/";
    public static final String ROOT_PATH = "/netdisk";

    private static final class Entry {
        final UUID id = UUID.randomUUID();
        UUID parentId;
        String path;
        String name;
        final int type;
        final String md5;
        final long createAt = System.currentTimeMillis();

        Entry(UUID parentId, String path, String name, int type, String md5) {
            this.parentId = parentId;
            this.path = path;
            this.name = name;
            this.type = type;
            this.md5 = md5;
        }
    }

    private static final Map<UUID, Entry> DENTRIES = new ConcurrentHashMap<UUID, Entry>();
    private static final Map<String, byte[]> CONTENT = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, Boolean> SESSIONS = new ConcurrentHashMap<String, Boolean>();

    private ContentStandIn() {
    }

    public static void install() {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ContentStandIn.handle(exchange);
            }
        };
        StandInServer.route(CS_PREFIX, handler);
        StandInServer.route(NETDISK_PREFIX, handler);
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        DENTRIES.clear();
        CONTENT.clear();
        SESSIONS.clear();
    }

    /** Content already on the service (uploaded elsewhere, e.g. by a chat); returns its md5. */
    public static String putContent(byte[] bytes) {
        String md5 = md5(bytes);
        CONTENT.put(md5, bytes.clone());
        return md5;
    }

    /** A file in the public area outside any net disk; returns the url that downloads it. */
    public static synchronized String putPublicFile(String name, byte[] bytes) {
        Entry file = new Entry(null, "/public/" + name, name, 1, putContent(bytes));
        DENTRIES.put(file.id, file);
        return StandInServer.baseUrl() + CS_PREFIX.substring(1) + "download?dentryId=" + file.id;
    }

    /** Names of the dentries directly under the directory at path, oldest first. */
    public static synchronized List<String> names(String path) {
        List<String> names = new ArrayList<String>();
        for (Entry e : children(byPath(path))) {
            names.add(e.name);
        }
        return names;
    }

    /** The bytes of the file at path, or null. */
    public static synchronized byte[] bytesAt(String path) {
        Entry e = byPath(path);
        return e == null || e.md5 == null ? null : CONTENT.get(e.md5);
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Entry byPath(String path) {
        for (Entry e : DENTRIES.values()) {
            if (e.path.equals(path)) {
                return e;
            }
        }
        return null;
    }

    private static List<Entry> children(Entry dir) {
        List<Entry> list = new ArrayList<Entry>();
        if (dir == null) {
            return list;
        }
        for (Entry e : DENTRIES.values()) {
            if (dir.id.equals(e.parentId)) {
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Long.compare(a.createAt, b.createAt);
            }
        });
        return list;
    }

    private static synchronized Entry root() {
        Entry root = byPath(ROOT_PATH);
        if (root == null) {
            root = new Entry(null, ROOT_PATH, "netdisk", 0, null);
            DENTRIES.put(root.id, root);
        }
        return root;
    }

    /** A session for another stand-in's uploads into the directory name under the root (made if missing). */
    public static synchronized String uploadSession(String name) {
        return uploadSessionAt(ROOT_PATH + "/" + name);
    }

    /** A session for another stand-in's uploads into the directory at path (made with its parents if missing). */
    public static synchronized String uploadSessionAt(String path) {
        directory(path);
        String session = UUID.randomUUID().toString();
        SESSIONS.put(session, Boolean.TRUE);
        return session;
    }

    private static Entry directory(String path) {
        Entry dir = byPath(path);
        if (dir == null) {
            int cut = path.lastIndexOf('/');
            Entry parent = cut > 0 ? directory(path.substring(0, cut)) : null;
            dir = new Entry(parent == null ? null : parent.id, path, path.substring(cut + 1), 0, null);
            DENTRIES.put(dir.id, dir);
        }
        return dir;
    }

    private static Map<String, Object> json(Entry e) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("dentry_id", e.id.toString());
        if (e.parentId != null) {
            d.put("parent_id", e.parentId.toString());
        }
        d.put("path", e.path);
        d.put("name", e.name);
        d.put("other_name", e.name);
        d.put("type", e.type);
        d.put("scope", 0);
        d.put("create_at", e.createAt);
        d.put("update_at", e.createAt);
        if (e.md5 != null) {
            Map<String, Object> inode = new LinkedHashMap<String, Object>();
            inode.put("inode_id", UUID.nameUUIDFromBytes(e.md5.getBytes()).toString());
            inode.put("md5", e.md5);
            inode.put("size", CONTENT.get(e.md5).length);
            d.put("inode_id", inode.get("inode_id"));
            d.put("inode", inode);
        }
        return d;
    }

    private static Map<String, Object> items(List<Entry> entries) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Entry e : entries) {
            items.add(json(e));
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("items", items);
        answer.put("count", items.size());
        return answer;
    }

    // ---- endpoints ----

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(ex);
        if (path.equals(NETDISK_PREFIX + "session") && "GET".equals(method)) {
            session(ex);
        } else if ((path.equals(CS_PREFIX + "download") || path.equals(CS_PREFIX + "realUrl")) && "GET".equals(method)) {
            download(ex, query);
        } else if (!path.startsWith(CS_PREFIX + "dentries")) {
            StandInServer.error(ex, 404, "CS/NOT_FOUND", "no endpoint " + method + " " + path);
        } else if (query.get("session") == null || !SESSIONS.containsKey(query.get("session"))) {
            StandInServer.error(ex, 403, "CS/INVALID_SESSION", "no such session");
        } else if (path.equals(CS_PREFIX + "dentries") && "POST".equals(method)) {
            create(ex, StandInServer.jsonBody(ex), null);
        } else if (path.equals(CS_PREFIX + "dentries/actions/quick") && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            create(ex, body, String.valueOf(body.get("md5")));
        } else if (path.equals(CS_PREFIX + "dentries") && "GET".equals(method)) {
            list(ex, query);
        } else if (path.equals(CS_PREFIX + "dentries") && "PATCH".equals(method)) {
            multiGet(ex, StandInServer.jsonBody(ex));
        } else if (path.equals(CS_PREFIX + "dentries/actions/move") && "PATCH".equals(method)) {
            move(ex, StandInServer.jsonBody(ex));
        } else if (path.split("/").length == 5) {
            one(ex, method, path.substring((CS_PREFIX + "dentries/").length()));
        } else {
            StandInServer.error(ex, 404, "CS/NOT_FOUND", "no endpoint " + method + " " + path);
        }
    }

    private static void session(HttpExchange ex) throws IOException {
        root();
        String session = UUID.randomUUID().toString();
        SESSIONS.put(session, Boolean.TRUE);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("session", session);
        answer.put("path", ROOT_PATH);
        answer.put("expire_at", System.currentTimeMillis() + 3600 * 1000L);
        StandInServer.json(ex, 200, answer);
    }

    /** A directory, or with an md5 a file of that content (replacing the file at file_path), under parent_id (or the directory at path). */
    private static synchronized void create(HttpExchange ex, Map<String, Object> body, String md5) throws IOException {
        Object parentId = body.get("parent_id");
        Entry parent = parentId != null ? DENTRIES.get(UUID.fromString(String.valueOf(parentId)))
                : body.get("path") != null ? byPath(String.valueOf(body.get("path"))) : null;
        String name = body.get("name") == null ? "" : String.valueOf(body.get("name")).trim();
        if (parent == null || parent.type != 0) {
            StandInServer.error(ex, 404, "CS/DIRECTORY_NOT_FOUND", "no such directory");
            return;
        }
        if (name.isEmpty() || name.contains("/")) {
            StandInServer.error(ex, 400, "CS/INVALID_NAME", "invalid name");
            return;
        }
        if (md5 != null && !CONTENT.containsKey(md5)) {
            StandInServer.error(ex, 400, "CS/CONTENT_NOT_FOUND", "no content with md5 " + md5);
            return;
        }
        for (Entry sibling : children(parent)) {
            if (sibling.name.equals(name) && sibling.type == 1 && sibling.path.equals(body.get("file_path"))) {
                remove(sibling);
            } else if (sibling.name.equals(name)) {
                StandInServer.error(ex, 409, "CS/DENTRY_EXISTS", "a dentry named " + name + " exists");
                return;
            }
        }
        Entry e = new Entry(parent.id, parent.path + "/" + name, name, md5 == null ? 0 : 1, md5);
        DENTRIES.put(e.id, e);
        StandInServer.json(ex, 200, json(e));
    }

    private static synchronized void list(HttpExchange ex, Map<String, String> query) throws IOException {
        Entry dir = query.get("dentryId") != null ? DENTRIES.get(UUID.fromString(query.get("dentryId")))
                : query.get("path") != null ? byPath(query.get("path")) : null;
        if (dir == null) {
            StandInServer.error(ex, 404, "CS/DIRECTORY_NOT_FOUND", "no such directory");
            return;
        }
        List<Entry> children = children(dir);
        if (String.valueOf(query.get("$orderby")).endsWith("desc")) {
            Collections.reverse(children);
        }
        StandInServer.json(ex, 200, items(children));
    }

    private static synchronized void multiGet(HttpExchange ex, Map<String, Object> body) throws IOException {
        List<Entry> found = new ArrayList<Entry>();
        if (body.get("paths") instanceof List) {
            for (Object p : (List<?>) body.get("paths")) {
                Entry e = byPath(String.valueOf(p));
                if (e != null) {
                    found.add(e);
                }
            }
        } else if (body.get("dentry_ids") instanceof List) {
            for (Object id : (List<?>) body.get("dentry_ids")) {
                Entry e = DENTRIES.get(UUID.fromString(String.valueOf(id)));
                if (e != null) {
                    found.add(e);
                }
            }
        }
        StandInServer.json(ex, 200, items(found));
    }

    /** GET reads, PUT renames (to its other_name) and DELETE removes the dentry of that id. */
    private static synchronized void one(HttpExchange ex, String method, String id) throws IOException {
        Entry e = byId(id);
        if (e == null) {
            StandInServer.error(ex, 404, "CS/DENTRY_NOT_FOUND", "no dentry " + id);
        } else if ("GET".equals(method)) {
            StandInServer.json(ex, 200, json(e));
        } else if (e.parentId == null && !"GET".equals(method)) {
            StandInServer.error(ex, 403, "CS/FORBIDDEN", "the root directory stays");
        } else if ("PUT".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            Object name = body.get("other_name") != null ? body.get("other_name") : body.get("name");
            if (place(ex, e, DENTRIES.get(e.parentId), name == null ? "" : String.valueOf(name).trim())) {
                StandInServer.json(ex, 200, json(e));
            }
        } else if ("DELETE".equals(method)) {
            remove(e);
            ex.sendResponseHeaders(200, -1); // no body: the SDK's delete reads none
        } else {
            StandInServer.error(ex, 405, "CS/METHOD_NOT_ALLOWED", method + " not allowed");
        }
    }

    /** Moves dentry_ids, each under parent_id, into the directory dst_dentry_id. */
    private static synchronized void move(HttpExchange ex, Map<String, Object> body) throws IOException {
        Entry dst = byId(String.valueOf(body.get("dst_dentry_id")));
        if (dst == null || dst.type != 0) {
            StandInServer.error(ex, 404, "CS/DIRECTORY_NOT_FOUND", "no such directory");
            return;
        }
        List<Entry> moved = new ArrayList<Entry>();
        for (Object id : body.get("dentry_ids") instanceof List ? (List<?>) body.get("dentry_ids") : new ArrayList<Object>()) {
            Entry e = byId(String.valueOf(id));
            if (e == null || !String.valueOf(e.parentId).equals(String.valueOf(body.get("parent_id")))) {
                StandInServer.error(ex, 404, "CS/DENTRY_NOT_FOUND", "no dentry " + id + " in " + body.get("parent_id"));
                return;
            }
            for (Entry up = dst; up != null; up = up.parentId == null ? null : DENTRIES.get(up.parentId)) {
                if (up == e) {
                    StandInServer.error(ex, 400, "CS/INVALID_MOVE", "a directory can't go into itself");
                    return;
                }
            }
            moved.add(e);
        }
        for (Entry e : moved) {
            if (!place(ex, e, dst, e.name)) {
                return;
            }
        }
        StandInServer.json(ex, 200, items(moved));
    }

    /** Puts e under dir with that name, its path and those of all it holds following; false once refused. */
    private static boolean place(HttpExchange ex, Entry e, Entry dir, String name) throws IOException {
        if (name.isEmpty() || name.contains("/")) {
            StandInServer.error(ex, 400, "CS/INVALID_NAME", "invalid name");
            return false;
        }
        for (Entry sibling : children(dir)) {
            if (sibling != e && sibling.name.equals(name)) {
                StandInServer.error(ex, 409, "CS/DENTRY_EXISTS", "a dentry named " + name + " exists");
                return false;
            }
        }
        String oldPath = e.path;
        e.parentId = dir.id;
        e.name = name;
        e.path = dir.path + "/" + name;
        for (Entry other : DENTRIES.values()) {
            if (other.path.startsWith(oldPath + "/")) {
                other.path = e.path + other.path.substring(oldPath.length());
            }
        }
        return true;
    }

    private static void remove(Entry e) {
        for (Entry child : children(e)) {
            remove(child);
        }
        DENTRIES.remove(e.id);
    }

    private static Entry byId(String id) {
        try {
            return DENTRIES.get(UUID.fromString(id));
        } catch (IllegalArgumentException bad) {
            return null;
        }
    }

    private static synchronized void download(HttpExchange ex, Map<String, String> query) throws IOException {
        Entry e = null;
        try {
            e = query.get("dentryId") != null ? DENTRIES.get(UUID.fromString(query.get("dentryId")))
                    : query.get("path") != null ? byPath(query.get("path")) : null;
        } catch (IllegalArgumentException bad) {
            e = null;
        }
        if (e == null || e.md5 == null) {
            StandInServer.error(ex, 404, "CS/DENTRY_NOT_FOUND", "no such file");
            return;
        }
        byte[] bytes = CONTENT.get(e.md5);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + e.name + "\"");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
