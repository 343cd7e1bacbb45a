// Stand-in for the IM public-account (official account) server of nd.sdp.android.im.contact.psp, held in memory:
// the accounts, the ones it recommends, search by keyword, details by id, follower counts, following and
// collecting (enterprise accounts) and undoing it, each user's followed accounts, an account's chat menu, its
// group-sent messages and the content-service session of its chat files. Served by StandInServer under /psp/v1.8/
// (service.json: PSP_URL of com.nd.social.im = http://127.0.0.1:18093/psp/v1.8).
package com.nd.standin.psp;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The caller is the user whose token signs the request (StandInCaller). An account's "type" is SUB (followed with
 * follows) or ENT (an enterprise account, collected with collects); a detail's is_visible is 1 when the caller
 * follows or collects it. Lists are paged by $offset and $limit.
 */
public final class PspStandIn implements HttpHandler {

    public static final String PREFIX = "/psp/v1.8/";
    public static final String TYPE_SUB = "SUB";
    public static final String TYPE_ENT = "ENT";

    /** An account as the stand-in keeps it. */
    static final class Account {
        final long id;
        final String name;
        final String description;
        final String type;
        final Set<Long> followers = new LinkedHashSet<Long>();
        final List<Map<String, Object>> menu = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

        Account(long id, String name, String description, String type) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.type = type;
        }
    }

    private static final Map<Long, Account> ACCOUNTS = new LinkedHashMap<Long, Account>();
    private static final List<Long> RECOMMENDED = new ArrayList<Long>();
    private static final AtomicLong NEXT_MESSAGE = new AtomicLong(7000);

    private PspStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new PspStandIn());
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        ACCOUNTS.clear();
        RECOMMENDED.clear();
    }

    /** What ./start shows: recommended accounts, one of them followed by alice (1001) with a chat menu. */
    public static synchronized void seedForStart() {
        recommend(801, "Campus news", "news of the campus");
        recommend(802, "Canteen", "menus of the day");
        addAccount(803, "Campus radio", "songs between classes", TYPE_SUB);
        addAccount(804, "Library", "the library's enterprise account", TYPE_ENT);
        addFollower(801, 1001);
        addMenuButton(801, "Today", "click", "today");
        addMenuButton(801, "Website", "view", "http://127.0.0.1:18093/psp/801");
    }

    /** An account anyone can find by search (type SUB or ENT). */
    public static synchronized void addAccount(long oaId, String name, String description, String type) {
        ACCOUNTS.put(oaId, new Account(oaId, name, description, type));
    }

    /** A SUB account the server also recommends. */
    public static synchronized void recommend(long oaId, String name, String description) {
        addAccount(oaId, name, description, TYPE_SUB);
        RECOMMENDED.add(oaId);
    }

    /** A user who follows (or collects) the account already. */
    public static synchronized void addFollower(long oaId, long uid) {
        ACCOUNTS.get(oaId).followers.add(uid);
    }

    public static synchronized List<Long> followers(long oaId) {
        Account account = ACCOUNTS.get(oaId);
        return account == null ? Collections.<Long>emptyList() : new ArrayList<Long>(account.followers);
    }

    /** A button of the account's chat menu: type "click" with a key, or "view" with a url. */
    public static synchronized void addMenuButton(long oaId, String name, String type, String keyOrUrl) {
        Map<String, Object> button = new LinkedHashMap<String, Object>();
        button.put("type", type);
        button.put("name", name);
        button.put("click".equals(type) ? "key" : "url", keyOrUrl);
        ACCOUNTS.get(oaId).menu.add(button);
    }

    /** A message the account sent to all its followers (content as the IM message codec reads it); its id. */
    public static synchronized long addGroupMessage(long oaId, String type, String content) {
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        long id = NEXT_MESSAGE.incrementAndGet();
        message.put("message_id", id);
        message.put("type", type);
        message.put("content", content);
        message.put("create_time", System.currentTimeMillis());
        ACCOUNTS.get(oaId).messages.add(message);
        return id;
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
        long caller = StandInCaller.uid(ex);
        synchronized (PspStandIn.class) {
            if (!path.startsWith("api/oas")) {
                StandInServer.error(ex, 404, "PSP/NOT_FOUND", "no endpoint " + method + " " + path);
            } else if (path.equals("api/oas/recommends") && "GET".equals(method)) {
                List<Object> items = new ArrayList<Object>();
                for (Long id : RECOMMENDED) {
                    items.add(detail(ACCOUNTS.get(id), caller));
                }
                Map<String, Object> body = page(items, q);
                body.put("if", offset(q) + ((List<?>) body.get("items")).size() < items.size() ? 1 : 0);
                StandInServer.json(ex, 200, body);
            } else if (path.equals("api/oas") && "GET".equals(method)) {
                search(ex, q, caller);
            } else if (path.equals("api/oas/actions/query") && "POST".equals(method)) {
                query(ex, caller);
            } else if (caller == 0) {
                StandInServer.error(ex, 401, "PSP/AUTH_INVALID_TOKEN", "not signed in");
            } else if (p.length == 5 && p[2].equals("users") && p[4].equals("follows") && "GET".equals(method)) {
                followed(ex, p[3], caller);
            } else if (p.length >= 4) {
                Account account = ACCOUNTS.get(number(p[2]));
                if (account == null) {
                    StandInServer.error(ex, 404, "PSP/OA_NOT_FOUND", "no public account " + p[2]);
                } else {
                    onAccount(ex, method, p, q, account, caller);
                }
            } else {
                StandInServer.error(ex, 404, "PSP/NOT_FOUND", "no endpoint " + method + " " + path);
            }
        }
    }

    private static void onAccount(HttpExchange ex, String method, String[] p, Map<String, String> q, Account account,
                                  long caller) throws IOException {
        String what = p[3];
        if (p.length == 4 && what.equals("follow_counts") && "GET".equals(method)) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("follow_count", account.followers.size());
            body.put("is_visible", "VISIBLE");
            StandInServer.json(ex, 200, body);
        } else if (p.length == 4 && (what.equals("follows") || what.equals("collects")) && "POST".equals(method)) {
            if (what.equals("collects") && !TYPE_ENT.equals(account.type)) {
                StandInServer.error(ex, 403, "PSP/NOT_ENTERPRISE", "only enterprise accounts are collected");
                return;
            }
            account.followers.add(caller);
            StandInServer.json(ex, 200, detail(account, caller));
        } else if (p.length == 5 && (what.equals("follows") || what.equals("collects")) && "DELETE".equals(method)) {
            if (number(p[4]) != caller) {
                StandInServer.error(ex, 403, "PSP/FORBIDDEN", "only the follower unfollows");
            } else if (!account.followers.remove(caller)) {
                StandInServer.error(ex, 404, "PSP/NOT_FOLLOWED", "account " + account.id + " is not followed");
            } else {
                StandInServer.json(ex, 200, detail(account, caller));
            }
        } else if (p.length == 4 && what.equals("menus") && "GET".equals(method)) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("button", new ArrayList<Object>(account.menu));
            StandInServer.json(ex, 200, body);
        } else if (p.length == 4 && what.equals("messages") && "GET".equals(method)) {
            long before = number(q.get("message_id"));
            int limit = q.containsKey("$limit") ? (int) number(q.get("$limit")) : 20;
            List<Object> items = new ArrayList<Object>();
            for (int i = account.messages.size() - 1; i >= 0 && items.size() < limit; i--) {
                Map<String, Object> message = account.messages.get(i);
                if (before <= 0 || (Long) message.get("message_id") < before) {
                    items.add(message);
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", items);
            StandInServer.json(ex, 200, body);
        } else if (p.length == 4 && what.equals("cs_sessions") && "GET".equals(method)) {
            if (!account.followers.contains(caller)) {
                StandInServer.error(ex, 403, "PSP/NOT_FOLLOWED", "only followers get the account's files");
                return;
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("path", "/psp/" + account.id);
            body.put("session", UUID.nameUUIDFromBytes((account.id + ":" + caller).getBytes("UTF-8")).toString());
            body.put("expire_at", System.currentTimeMillis() + 3600 * 1000L);
            StandInServer.json(ex, 200, body);
        } else {
            StandInServer.error(ex, 404, "PSP/NOT_FOUND", "no endpoint " + method + " api/oas/" + account.id + "/" + what);
        }
    }

    private static void search(HttpExchange ex, Map<String, String> q, long caller) throws IOException {
        String keyword = q.containsKey("keyword") ? q.get("keyword").trim().toLowerCase(Locale.ROOT) : "";
        List<Object> items = new ArrayList<Object>();
        for (Account account : ACCOUNTS.values()) {
            if (!keyword.isEmpty() && (account.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || String.valueOf(account.id).equals(keyword))) {
                items.add(detail(account, caller));
            }
        }
        StandInServer.json(ex, 200, page(items, q));
    }

    @SuppressWarnings("unchecked")
    private static void query(HttpExchange ex, long caller) throws IOException {
        Object ids = StandInServer.jsonBody(ex).get("oa_ids");
        if (!(ids instanceof List)) {
            StandInServer.error(ex, 400, "PSP/INVALID_ARGUMENT", "oa_ids is needed");
            return;
        }
        List<Object> items = new ArrayList<Object>();
        for (Object id : (List<Object>) ids) {
            Account account = ACCOUNTS.get(number(id));
            if (account != null) {
                items.add(detail(account, caller));
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", items.size());
        StandInServer.json(ex, 200, body);
    }

    private static void followed(HttpExchange ex, String userId, long caller) throws IOException {
        if (number(userId) != caller) {
            StandInServer.error(ex, 403, "PSP/FORBIDDEN", "only the user's own follows are listed");
            return;
        }
        List<Object> items = new ArrayList<Object>();
        for (Account account : ACCOUNTS.values()) {
            if (account.followers.contains(caller)) {
                items.add(detail(account, caller));
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    /** The fields of OfficialAccountDetail. */
    private static Map<String, Object> detail(Account account, long caller) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("oa_id", account.id);
        detail.put("oa_name", account.name);
        detail.put("description", account.description);
        detail.put("app_id", "app" + account.id);
        detail.put("uri", account.id);
        detail.put("type", account.type);
        detail.put("conv_id", "psp" + account.id);
        detail.put("status", "VERIFIED");
        detail.put("is_auth", 0);
        detail.put("is_visible", account.followers.contains(caller) ? 1 : 0);
        return detail;
    }

    private static int offset(Map<String, String> q) {
        return (int) number(q.get("$offset"));
    }

    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int from = Math.min(all.size(), Math.max(0, offset(q)));
        int limit = q.containsKey("$limit") ? (int) number(q.get("$limit")) : 20;
        int to = Math.min(all.size(), from + Math.max(0, limit));
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", new ArrayList<Object>(all.subList(from, to)));
        body.put("count", all.size());
        return body;
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
