// Stand-in for the user-centre (UC) server of com.nd.smartcan.accountclient and the sign-in part: sessions,
// sign-in tokens (MAC tokens), users, organizations and their node trees, held in memory. Served by
// StandInServer under /v0.93/ (service.json: UCBaseUrl = http://127.0.0.1:18093/v0.93/).
package com.nd.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user centre. Users are held with the password digest that the app sends (UCUtil.encryptMD5WithSalt);
 * sign-in compares it, and every user/organization call must carry a MAC header made with a live token.
 */
public final class UcStandIn implements HttpHandler {

    public static final String PREFIX = "/v0.93/";
    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;
    private static final Pattern MAC_HEADER = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** An organization and its node tree. */
    public static final class Org {
        public final long orgId;
        public final String orgName;
        final Map<Long, Node> nodes = new LinkedHashMap<Long, Node>();

        Org(long orgId, String orgName) {
            this.orgId = orgId;
            this.orgName = orgName;
        }
    }

    /** A node (department) of an organization; parentId 0 puts it at the top level. */
    public static final class Node {
        public final long nodeId;
        public final long parentId;
        public final String name;

        Node(long nodeId, long parentId, String name) {
            this.nodeId = nodeId;
            this.parentId = parentId;
            this.name = name;
        }
    }

    /** A user account. */
    public static final class User {
        public final long uid;
        public final String loginName;
        public volatile String nickName;
        final String realName;
        public final long orgId;
        public final long nodeId;
        volatile String passwordDigest;
        final Map<String, Object> realmExInfo = new ConcurrentHashMap<String, Object>();

        User(long uid, String loginName, String nickName, long orgId, long nodeId, String passwordDigest) {
            this.uid = uid;
            this.loginName = loginName;
            this.nickName = nickName;
            this.realName = nickName;
            this.orgId = orgId;
            this.nodeId = nodeId;
            this.passwordDigest = passwordDigest;
        }
    }

    private static final class Token {
        final long uid;
        final String accessToken;
        final String refreshToken;
        final String macKey;
        final long expiresAt;

        Token(long uid, String accessToken, String refreshToken, String macKey, long expiresAt) {
            this.uid = uid;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.macKey = macKey;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Session {
        final String key;
        int opCount;

        Session(String key) {
            this.key = key;
        }
    }

    private static final Map<Long, Org> ORGS = new ConcurrentHashMap<Long, Org>();
    private static final Map<Long, User> USERS = new ConcurrentHashMap<Long, User>();
    private static final Map<String, Token> TOKENS = new ConcurrentHashMap<String, Token>();
    private static final Map<String, Token> REFRESH_TOKENS = new ConcurrentHashMap<String, Token>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<String, Session>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private UcStandIn() {
    }

    static void install() {
        StandInServer.route(PREFIX, new UcStandIn());
    }

    // ---- what the stand-in holds ----

    /**
     * Forgets every organization, user and session. Tokens issued stay live until they are revoked or expire: work
     * started before (a test's earlier page) still carries them, and a 401 on it would sign out the user signed in now.
     */
    public static synchronized void clear() {
        ORGS.clear();
        USERS.clear();
        SESSIONS.clear();
    }

    /** Forgets every token issued, as a server that no longer knows them. */
    public static synchronized void forgetTokens() {
        TOKENS.clear();
        REFRESH_TOKENS.clear();
    }

    public static synchronized void addOrg(long orgId, String orgName) {
        ORGS.put(orgId, new Org(orgId, orgName));
    }

    public static synchronized void addNode(long orgId, long nodeId, long parentId, String name) {
        ORGS.get(orgId).nodes.put(nodeId, new Node(nodeId, parentId, name));
    }

    /** A user of an organization (orgId 0: none); passwordDigest is what the app sends for the password. */
    public static synchronized void addUser(long uid, String loginName, String nickName, long orgId, long nodeId,
                                            String passwordDigest) {
        USERS.put(uid, new User(uid, loginName, nickName, orgId, nodeId, passwordDigest));
    }

    /** Sets an entry of the user's realm data, e.g. "uc.sdp.nd.is_initialization_password". */
    public static void putRealmInfo(long uid, String key, Object value) {
        USERS.get(uid).realmExInfo.put(key, value);
    }

    /** An entry of the user's realm data. */
    public static Object realmInfo(long uid, String key) {
        return USERS.get(uid).realmExInfo.get(key);
    }

    /** The user's nickname, as other servers show the user; null for a user it doesn't hold. */
    public static String nickName(long uid) {
        User user = USERS.get(uid);
        return user == null ? null : user.nickName;
    }

    /** Whether an access token is live (not signed out, not expired). */
    public static boolean isTokenLive(String accessToken) {
        Token token = accessToken == null ? null : TOKENS.get(accessToken);
        return token != null && token.expiresAt > System.currentTimeMillis();
    }

    // ---- endpoints ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("/+", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/");

        if (path.equals("session") && "POST".equals(method)) {
            newSession(ex);
        } else if (path.equals("tokens") && "POST".equals(method)) {
            signIn(ex);
        } else if (p[0].equals("tokens") && p.length == 2 && "DELETE".equals(method)) {
            signOut(ex, p[1]);
        } else if (p[0].equals("tokens") && p.length == 4 && p[3].equals("refresh")) {
            refresh(ex, p[1]);
        } else if (p[0].equals("tokens") && p.length == 4 && p[3].equals("valid")) {
            valid(ex, p[1]);
        } else if (p[0].equals("refresh_tokens") && p.length == 2 && "DELETE".equals(method)) {
            REFRESH_TOKENS.remove(p[1]);
            StandInServer.json(ex, 200, new LinkedHashMap<String, Object>());
        } else if (path.equals("server/time")) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("server_time", time(System.currentTimeMillis()));
            StandInServer.json(ex, 200, body);
        } else if (p[0].equals("users") || p[0].equals("organizations")) {
            Token token = authorize(ex);
            if (token == null) {
                return;
            }
            if (p[0].equals("users")) {
                users(ex, method, p, token);
            } else {
                organizations(ex, p);
            }
        } else {
            StandInServer.error(ex, 404, "UC/API_NOT_FOUND", method + " " + path);
        }
    }

    private void newSession(HttpExchange ex) throws IOException {
        StandInServer.body(ex);
        String id = randomText(32);
        Session session = new Session(randomText(8));
        SESSIONS.put(id, session);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session_id", id);
        body.put("session_key", session.key);
        body.put("op_count", session.opCount);
        StandInServer.json(ex, 201, body);
    }

    private void signIn(HttpExchange ex) throws IOException {
        Map<String, Object> req = StandInServer.jsonBody(ex);
        String loginName = text(req.get("login_name"));
        String password = text(req.get("password"));
        String orgName = text(req.get("org_name"));
        String sessionId = text(req.get("session_id"));
        Session session = null;
        if (!sessionId.isEmpty()) {
            session = SESSIONS.get(sessionId);
            if (session == null) {
                StandInServer.error(ex, 400, "UC/SESSION_EXPIRED", "unknown session");
                return;
            }
            synchronized (session) {
                session.opCount++;
            }
            try {
                loginName = des(Cipher.DECRYPT_MODE, session.key, loginName);
                password = des(Cipher.DECRYPT_MODE, session.key, password);
            } catch (Exception e) {
                StandInServer.error(ex, 400, "UC/INVALID_ARGUMENT", "login_name or password not sealed with the session key");
                return;
            }
        }
        if (loginName.isEmpty() || password.isEmpty()) {
            StandInServer.error(ex, 400, "UC/REQUIRE_ARGUMENT", "login_name and password are required");
            return;
        }
        Org org = null;
        if (!orgName.isEmpty()) {
            org = orgByName(orgName);
            if (org == null) {
                StandInServer.error(ex, 404, "UC/ORG_NOT_EXIST", "no organization " + orgName);
                return;
            }
        }
        User user = null;
        for (User candidate : USERS.values()) {
            if (candidate.loginName.equals(loginName) && (org == null || candidate.orgId == org.orgId)) {
                user = candidate;
                break;
            }
        }
        if (user == null) {
            StandInServer.error(ex, 404, "UC/ACCOUNT_NOT_EXIST", "no account " + loginName);
            return;
        }
        if (!password.equals(user.passwordDigest)) {
            StandInServer.error(ex, 400, "UC/PASSWORD_NOT_CORRECT", "password not correct");
            return;
        }
        Map<String, Object> body = tokenBody(issue(user.uid));
        if (session != null) {
            try {
                body.put("user_id", des(Cipher.ENCRYPT_MODE, session.key, String.valueOf(body.get("user_id"))));
                body.put("mac_key", des(Cipher.ENCRYPT_MODE, session.key, String.valueOf(body.get("mac_key"))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        StandInServer.json(ex, 201, body);
    }

    private void signOut(HttpExchange ex, String accessToken) throws IOException {
        Token token = TOKENS.remove(accessToken);
        if (token == null) {
            StandInServer.error(ex, 404, "UC/AUTH_INVALID_TOKEN", "unknown token");
            return;
        }
        REFRESH_TOKENS.remove(token.refreshToken);
        StandInServer.json(ex, 200, new LinkedHashMap<String, Object>());
    }

    private void refresh(HttpExchange ex, String refreshToken) throws IOException {
        StandInServer.body(ex);
        Token old = REFRESH_TOKENS.remove(refreshToken);
        if (old == null) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "unknown refresh token");
            return;
        }
        TOKENS.remove(old.accessToken);
        StandInServer.json(ex, 201, tokenBody(issue(old.uid)));
    }

    private void valid(HttpExchange ex, String accessToken) throws IOException {
        StandInServer.body(ex);
        if (!isTokenLive(accessToken)) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "token not valid");
            return;
        }
        StandInServer.json(ex, 200, tokenBody(TOKENS.get(accessToken)));
    }

    private void users(HttpExchange ex, String method, String[] p, Token token) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        String realm = q.containsKey("realm") ? q.get("realm") : "";
        if (p.length == 3 && p[1].equals("actions") && p[2].equals("query") && "POST".equals(method)) {
            List<Object> items = new ArrayList<Object>();
            Object req = StandInServer.mapper().readValue(StandInServer.body(ex), Object.class);
            if (req instanceof List) {
                for (Object entry : (List<?>) req) {
                    User user = entry instanceof Map ? USERS.get(number(((Map<?, ?>) entry).get("user_id"))) : null;
                    if (user != null) {
                        items.add(userJson(user, realm));
                    }
                }
            }
            StandInServer.json(ex, 200, listBody(items, items.size()));
            return;
        }
        User user = p.length >= 2 ? USERS.get(number(p[1])) : null;
        if (user == null) {
            StandInServer.error(ex, 404, "UC/USER_NOT_EXIST", "no user");
            return;
        }
        if (p.length == 2 && "GET".equals(method)) {
            StandInServer.json(ex, 200, userJson(user, realm));
        } else if (p.length == 2 && "PATCH".equals(method)) {
            Map<String, Object> req = StandInServer.jsonBody(ex);
            if (user.uid != token.uid) {
                StandInServer.error(ex, 403, "UC/AUTH_DENIED", "not the signed-in user");
                return;
            }
            if (req.get("nick_name") != null) {
                user.nickName = String.valueOf(req.get("nick_name"));
            }
            Object realmInfo = req.get("realm_exinfo");
            if (realmInfo instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) realmInfo).entrySet()) {
                    user.realmExInfo.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            StandInServer.json(ex, 200, userJson(user, ""));
        } else if (p.length == 5 && p[2].equals("password") && p[4].equals("modify") && "PUT".equals(method)) {
            Map<String, Object> req = StandInServer.jsonBody(ex);
            String oldPassword = text(req.get("old_password"));
            String newPassword = text(req.get("new_password"));
            if (user.uid != token.uid) {
                StandInServer.error(ex, 403, "UC/AUTH_DENIED", "not the signed-in user");
            } else if (oldPassword.isEmpty() || newPassword.isEmpty()) {
                StandInServer.error(ex, 400, "UC/REQUIRE_ARGUMENT", "old_password and new_password are required");
            } else if (!oldPassword.equals(user.passwordDigest)) {
                StandInServer.error(ex, 400, "UC/PASSWORD_INVALID", "old password not correct");
            } else if (newPassword.equals(oldPassword)) {
                StandInServer.error(ex, 400, "UC/PASSWORD_SAME", "new password is the old one");
            } else {
                user.passwordDigest = newPassword;
                TOKENS.remove(token.accessToken);
                REFRESH_TOKENS.remove(token.refreshToken);
                StandInServer.json(ex, 200, tokenBody(issue(user.uid)));
            }
        } else {
            StandInServer.error(ex, 404, "UC/API_NOT_FOUND", method + " users/" + p[1]);
        }
    }

    private void organizations(HttpExchange ex, String[] p) throws IOException {
        Map<String, String> q = StandInServer.query(ex);
        Org org = p.length >= 2 ? ORGS.get(number(p[1])) : null;
        if (org == null) {
            StandInServer.error(ex, 404, "UC/ORG_NOT_EXIST", "no organization");
            return;
        }
        if (p.length == 2) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("org_id", org.orgId);
            body.put("org_name", org.orgName);
            body.put("org_exinfo", new LinkedHashMap<String, Object>());
            StandInServer.json(ex, 200, body);
            return;
        }
        if (p[2].equals("users") && p.length == 3) {
            List<Object> items = new ArrayList<Object>();
            for (User user : usersUnder(org, 0, true)) {
                items.add(userJson(user, ""));
            }
            page(ex, q, items);
            return;
        }
        if (p[2].equals("users") && p.length == 5 && p[4].equals("count")) {
            countBody(ex, usersUnder(org, 0, true).size());
            return;
        }
        if (p[2].equals("nodes") && p.length == 5 && p[4].equals("count")) {
            countBody(ex, org.nodes.size());
            return;
        }
        if (!p[2].equals("orgnodes") || p.length < 4) {
            StandInServer.error(ex, 404, "UC/API_NOT_FOUND", "organizations/" + p[1]);
            return;
        }
        long nodeId = number(p[3]);
        Node node = org.nodes.get(nodeId);
        if (nodeId != 0 && node == null) {
            StandInServer.error(ex, 404, "UC/NODE_NOT_EXIST", "no node " + nodeId);
            return;
        }
        String action = p.length > 4 ? p[4] : "";
        if (p.length == 4) {
            if (node == null) {
                StandInServer.error(ex, 404, "UC/NODE_NOT_EXIST", "no node 0");
            } else {
                StandInServer.json(ex, 200, nodeJson(org, node));
            }
        } else if (action.equals("childnodeamounts") || (action.equals("nodes") && p.length == 5)) {
            List<Object> items = new ArrayList<Object>();
            for (Node child : org.nodes.values()) {
                if (child.parentId == nodeId) {
                    items.add(nodeJson(org, child));
                }
            }
            page(ex, q, items);
        } else if (action.equals("nodes") && p.length == 7 && p[6].equals("count")) {
            int count = 0;
            for (Node child : org.nodes.values()) {
                if (child.parentId == nodeId) {
                    count++;
                }
            }
            countBody(ex, count);
        } else if (action.equals("users") && p.length == 5) {
            List<Object> items = new ArrayList<Object>();
            for (User user : usersUnder(org, nodeId, false)) {
                items.add(userJson(user, ""));
            }
            page(ex, q, items);
        } else if (action.equals("users") && p.length == 7 && p[6].equals("count")) {
            countBody(ex, usersUnder(org, nodeId, true).size());
        } else if (action.equals("users") && p.length == 7 && p[6].equals("search")) {
            String name = q.containsKey("name") ? q.get("name") : "";
            List<Object> items = new ArrayList<Object>();
            for (User user : usersUnder(org, nodeId, true)) {
                if (user.nickName.contains(name) || user.loginName.contains(name)) {
                    items.add(userJson(user, ""));
                }
            }
            page(ex, q, items);
        } else if (action.equals("actions") && p.length == 6 && p[5].equals("search")) {
            String name = q.containsKey("name") ? q.get("name") : "";
            List<Object> items = new ArrayList<Object>();
            for (Node candidate : org.nodes.values()) {
                if (candidate.name.contains(name) && (nodeId == 0 || isUnder(org, candidate.nodeId, nodeId))) {
                    items.add(nodeJson(org, candidate));
                }
            }
            page(ex, q, items);
        } else if (action.equals("parents") && node != null) {
            List<Object> ids = new ArrayList<Object>();
            for (Node up = org.nodes.get(node.parentId); up != null; up = org.nodes.get(up.parentId)) {
                ids.add(up.nodeId);
            }
            StandInServer.json(ex, 200, listBody(ids, ids.size()));
        } else {
            StandInServer.error(ex, 404, "UC/API_NOT_FOUND", "orgnodes/" + nodeId + "/" + action);
        }
    }

    // ---- rules ----

    /** The token of the request's MAC header, checked against its key; answers 401 and returns null if none. */
    private Token authorize(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (header != null && header.trim().startsWith("MAC")) {
            Matcher m = MAC_HEADER.matcher(header);
            while (m.find()) {
                fields.put(m.group(1), m.group(2));
            }
        }
        Token token = fields.containsKey("id") ? TOKENS.get(fields.get("id")) : null;
        if (token == null) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "no valid token");
            return null;
        }
        if (token.expiresAt <= System.currentTimeMillis()) {
            StandInServer.error(ex, 401, "UC/AUTH_TOKEN_EXPIRED", "token expired");
            return null;
        }
        String uri = ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String signed = fields.get("nonce") + "\n" + ex.getRequestMethod() + "\n" + uri + "\n" + host + "\n";
        if (!hmac(signed, token.macKey).equals(fields.get("mac"))) {
            StandInServer.error(ex, 401, "UC/AUTH_INVALID_TOKEN", "mac does not match");
            return null;
        }
        return token;
    }

    private static Token issue(long uid) {
        Token token = new Token(uid, randomText(32), randomText(32), randomText(10),
                System.currentTimeMillis() + TOKEN_LIFE_MS);
        TOKENS.put(token.accessToken, token);
        REFRESH_TOKENS.put(token.refreshToken, token);
        return token;
    }

    private static Map<String, Object> tokenBody(Token token) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("user_id", String.valueOf(token.uid));
        body.put("access_token", token.accessToken);
        body.put("refresh_token", token.refreshToken);
        body.put("mac_key", token.macKey);
        body.put("mac_algorithm", "hmac-sha-256");
        body.put("expires_at", time(token.expiresAt));
        body.put("server_time", time(System.currentTimeMillis()));
        return body;
    }

    private static Map<String, Object> userJson(User user, String realm) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("user_id", user.uid);
        body.put("user_name", user.loginName);
        body.put("nick_name", user.nickName);
        Map<String, Object> orgInfo = new LinkedHashMap<String, Object>();
        Org org = ORGS.get(user.orgId);
        if (org != null) {
            // org_exinfo.org_id comes as text: EleUcManagerUtil.getOrgId reads a String
            orgInfo.put("org_id", String.valueOf(org.orgId));
            orgInfo.put("org_name", org.orgName);
            orgInfo.put("node_id", user.nodeId);
            Node node = org.nodes.get(user.nodeId);
            orgInfo.put("node_name", node == null ? "" : node.name);
            orgInfo.put("real_name", user.realName);
            orgInfo.put("org_user_code", user.loginName);
        }
        body.put("org_exinfo", orgInfo);
        Map<String, Object> realmInfo = new LinkedHashMap<String, Object>();
        if (!realm.isEmpty()) {
            for (Map.Entry<String, Object> entry : user.realmExInfo.entrySet()) {
                if (entry.getKey().startsWith(realm + ".")) {
                    realmInfo.put(entry.getKey(), entry.getValue());
                }
            }
        }
        body.put("realm_exinfo", realmInfo);
        return body;
    }

    private static Map<String, Object> nodeJson(Org org, Node node) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("org_id", org.orgId);
        body.put("node_id", node.nodeId);
        body.put("parent_id", node.parentId);
        body.put("node_name", node.name);
        StringBuilder full = new StringBuilder(node.name);
        for (Node up = org.nodes.get(node.parentId); up != null; up = org.nodes.get(up.parentId)) {
            full.insert(0, up.name + "/");
        }
        body.put("node_full_name", full.toString());
        body.put("user_amount", usersUnder(org, node.nodeId, true).size());
        return body;
    }

    private static List<User> usersUnder(Org org, long nodeId, boolean wholeSubtree) {
        List<User> result = new ArrayList<User>();
        for (User user : USERS.values()) {
            if (user.orgId != org.orgId) {
                continue;
            }
            if (nodeId == 0 ? (wholeSubtree || user.nodeId == 0) : (user.nodeId == nodeId || (wholeSubtree && isUnder(org, user.nodeId, nodeId)))) {
                result.add(user);
            }
        }
        return result;
    }

    private static boolean isUnder(Org org, long nodeId, long ancestorId) {
        for (Node n = org.nodes.get(nodeId); n != null; n = org.nodes.get(n.parentId)) {
            if (n.parentId == ancestorId) {
                return true;
            }
        }
        return false;
    }

    /** A page of items by $offset and $limit (a limit of 0 or less, or none, gives the rest). */
    private static void page(HttpExchange ex, Map<String, String> q, List<Object> items) throws IOException {
        int offset = (int) Math.max(0, number(q.get("$offset")));
        int limit = (int) number(q.get("$limit"));
        int end = limit <= 0 ? items.size() : Math.min(items.size(), offset + limit);
        List<Object> page = offset >= items.size() ? new ArrayList<Object>() : items.subList(offset, end);
        StandInServer.json(ex, 200, listBody(page, items.size()));
    }

    private static Map<String, Object> listBody(List<Object> items, int count) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", count);
        return body;
    }

    private static void countBody(HttpExchange ex, int count) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", count);
        StandInServer.json(ex, 200, body);
    }

    private static Org orgByName(String name) {
        for (Org org : ORGS.values()) {
            if (org.orgName.equalsIgnoreCase(name)) {
                return org;
            }
        }
        return null;
    }

    // ---- small helpers ----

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

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(millis));
    }

    private static String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String hmac(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES/ECB/PKCS5 with the session key, cipher text as hex: the session sealing of sign-in. */
    private static String des(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
