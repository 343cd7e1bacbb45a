// Stand-in for the microblog server of com.nd.android.weibo (the microblog SDK that com.nd.social.weibo uses):
// microblogs and the timelines listed from them, held in memory. Served by StandInServer under /microblog/v0.1/
// (service.json: microblog_url of com.nd.social.weibo).
package com.nd.standin.social;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Microblogs get ids "mb-N" and increasing mids; timelines list them newest first, below max_mid. The square
 * lists the public ones (scope type "0"), a user's timeline the ones that user wrote.
 */
public final class MicroblogStandIn implements HttpHandler {

    public static final String PREFIX = "/microblog/v0.1/";

    /** A microblog. */
    public static final class Microblog {
        public final String id;
        public final long mid;
        public final long uid;
        public final String content;
        public final String scopeType;
        public final String scopeId;
        final long createdAt;

        Microblog(String id, long mid, long uid, String content, String scopeType, String scopeId) {
            this.id = id;
            this.mid = mid;
            this.uid = uid;
            this.content = content;
            this.scopeType = scopeType;
            this.scopeId = scopeId;
            this.createdAt = System.currentTimeMillis();
        }
    }

    private static final List<Microblog> MICROBLOGS = new ArrayList<Microblog>();
    private static long sNextMid = 1;

    private MicroblogStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new MicroblogStandIn());
    }

    public static synchronized void clear() {
        MICROBLOGS.clear();
    }

    /** Every microblog held, oldest first. */
    public static synchronized List<Microblog> microblogs() {
        return new ArrayList<Microblog>(MICROBLOGS);
    }

    /** Writes a public microblog as uid would; returns it. */
    public static synchronized Microblog publish(long uid, String content) {
        Microblog microblog = new Microblog("mb-" + sNextMid, sNextMid, uid, content, "0", "0");
        sNextMid++;
        MICROBLOGS.add(microblog);
        return microblog;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = SocialStandIns.path(ex, PREFIX);
        Map<String, String> q = StandInServer.query(ex);
        long uid = SocialStandIns.uid(ex);
        synchronized (MicroblogStandIn.class) {
            if (p[0].equals("microblogs") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                String content = SocialStandIns.text(body.get("content"));
                if (uid == 0) {
                    StandInServer.error(ex, 401, "WB/AUTH_INVALID_TOKEN", "not signed in");
                } else if (content.trim().isEmpty()) {
                    StandInServer.error(ex, 400, "WB/CONTENT_EMPTY", "empty microblog");
                } else {
                    Microblog microblog = new Microblog("mb-" + sNextMid, sNextMid, uid, content,
                            SocialStandIns.text(body.get("scope_type")), SocialStandIns.text(body.get("scope_id")));
                    sNextMid++;
                    MICROBLOGS.add(microblog);
                    StandInServer.json(ex, 201, json(microblog));
                }
            } else if (p[0].equals("microblogs") && p.length == 2) {
                Microblog microblog = find(p[1]);
                if (microblog == null) {
                    StandInServer.error(ex, 404, "WB/MICROBLOG_NOT_EXIST", "no microblog " + p[1]);
                } else if ("DELETE".equals(method)) {
                    if (microblog.uid != uid) {
                        StandInServer.error(ex, 403, "WB/FORBIDDEN", "not the author");
                        return;
                    }
                    MICROBLOGS.remove(microblog);
                    StandInServer.json(ex, 200, json(microblog));
                } else {
                    StandInServer.json(ex, 200, json(microblog));
                }
            } else if (p[0].equals("timelines") && p.length == 3 && (p[1].equals("square") || p[1].equals("user"))) {
                long maxMid = SocialStandIns.number(q.get("max_mid"), Long.MAX_VALUE);
                long limit = SocialStandIns.number(q.get("$limit"), 20);
                List<Object> items = new ArrayList<Object>();
                boolean finished = true;
                for (int i = MICROBLOGS.size() - 1; i >= 0; i--) {
                    Microblog microblog = MICROBLOGS.get(i);
                    boolean inList = p[1].equals("square") ? "0".equals(microblog.scopeType)
                            : String.valueOf(microblog.uid).equals(p[2]);
                    if (inList && microblog.mid < maxMid) {
                        if (items.size() == limit) {
                            finished = false;
                            break;
                        }
                        items.add(json(microblog));
                    }
                }
                Map<String, Object> body = SocialStandIns.list(items);
                body.put("finished", finished);
                StandInServer.json(ex, 200, body);
            } else if (p[0].equals("user") && p.length == 3 && p[1].equals("counter")) {
                long owner = SocialStandIns.number(p[2], 0);
                int count = 0;
                for (Microblog microblog : MICROBLOGS) {
                    if (microblog.uid == owner) {
                        count++;
                    }
                }
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("uid", owner);
                body.put("microblogs_num", count);
                body.put("fans_num", 0);
                body.put("idos_num", 0);
                body.put("followed", false);
                body.put("followed_me", false);
                StandInServer.json(ex, 200, body);
            } else {
                StandInServer.error(ex, 404, "WB/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    private static Microblog find(String id) {
        for (Microblog microblog : MICROBLOGS) {
            if (microblog.id.equals(id)) {
                return microblog;
            }
        }
        return null;
    }

    private static Map<String, Object> json(Microblog microblog) {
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
        result.put("created_at", microblog.createdAt);
        return result;
    }
}
