// Stand-in for the points-and-levels (PBL) server of com.nd.pbl.pblcomponent and the ranking server of
// com.nd.sdp.android.ranking: per-user points, daily sign-ins, the task list, the card, functions, statistics and
// mascot tip of the me page and the points ranking, held in memory. Served by StandInServer under /pbl/ and /ranking/ (service.json: userHost
// of com.nd.pbl.pblcomponent = http://127.0.0.1:18093/pbl, rank_service_host of com.nd.pbl.pblrankinglist =
// http://127.0.0.1:18093/ranking).
package com.nd.standin.pbl;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Points come from daily sign-ins (SIGN_POINTS each, one a day); the level is 1 + points / LEVEL_GAP.
 */
public final class PblStandIn {

    public static final String PBL_PREFIX = "/pbl/";
    public static final String RANKING_PREFIX = "/ranking/";
    public static final int SIGN_POINTS = 5;
    public static final int LEVEL_GAP = 100;
    public static final String SIGN_TASK = "daily_sign";
    public static final String POINTS_TABLE = "points";

    private static final Pattern EVENT = Pattern.compile("^/pbl/v0\\.9/app/[^/]+/c/trigger/event/([^/]+)$");
    private static final Pattern SIGN = Pattern.compile("^/pbl/v0\\.8/[^/]+/sign$");
    private static final Pattern CARD = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/cardv2$");
    private static final Pattern FUNCS = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/funcs$");
    private static final Pattern DYNAMIC = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/dynamicv2$");
    private static final Pattern MASCOT = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/mascot$");
    private static final Pattern TASKS = Pattern.compile("^/pbl/v0\\.8/[^/]+/usertask$");
    /** The me page's functions: the pages of what this stand-in serves (title, cmp:// url). */
    public static final String[][] FUNCTIONS = {
            {"Daily sign-in", "cmp://com.nd.pbl.pblcomponent/sign"},
            {"Tasks", "cmp://com.nd.pbl.pblcomponent/task"},
            {"Ranking", "cmp://com.nd.pbl.pblrankinglist/rankingList"}};
    private static final Pattern RANK_ITEMS = Pattern.compile("^/ranking/v0\\.1/rankings/([^/]+)/(items|mine)$");

    private static final class Player {
        final long uid;
        volatile String nickName;
        int points;
        final Set<String> signDays = new HashSet<String>();

        Player(long uid, String nickName) {
            this.uid = uid;
            this.nickName = nickName;
        }
    }

    private static final Map<Long, Player> PLAYERS = new ConcurrentHashMap<Long, Player>();
    private static final Map<String, Integer> CALLS = new ConcurrentHashMap<String, Integer>();

    private PblStandIn() {
    }

    public static void install() {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                PblStandIn.handle(exchange);
            }
        };
        StandInServer.route(PBL_PREFIX, handler);
        StandInServer.route(RANKING_PREFIX, handler);
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        PLAYERS.clear();
        CALLS.clear();
    }

    /** A user with points of earlier days. */
    public static synchronized void addUser(long uid, String nickName, int points) {
        player(uid).nickName = nickName;
        player(uid).points = points;
    }

    public static synchronized int points(long uid) {
        Player p = PLAYERS.get(uid);
        return p == null ? 0 : p.points;
    }

    /**
     * How often an endpoint was called: "sign" (the calendar), "card", "funcs", "dynamic", "mascot", "tasks", "titles", "ranking", or the
     * name of an event such as "doSign".
     */
    public static int calls(String endpoint) {
        Integer n = CALLS.get(endpoint);
        return n == null ? 0 : n;
    }

    private static synchronized void count(String endpoint) {
        CALLS.put(endpoint, calls(endpoint) + 1);
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static Player player(long uid) {
        Player p = PLAYERS.get(uid);
        if (p == null) {
            p = new Player(uid, String.valueOf(uid));
            PLAYERS.put(uid, p);
        }
        return p;
    }

    // ---- endpoints ----

    private static long uid(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = StandInServer.query(ex);
        Matcher m;
        if ("POST".equals(method) && (m = EVENT.matcher(path)).matches()) {
            event(ex, m.group(1), StandInServer.jsonBody(ex));
        } else if ("GET".equals(method) && SIGN.matcher(path).matches()) {
            signCalendar(ex, uid(query.get("uid")));
        } else if ("GET".equals(method) && CARD.matcher(path).matches()) {
            card(ex, uid(query.get("uid")));
        } else if ("GET".equals(method) && FUNCS.matcher(path).matches()) {
            funcs(ex);
        } else if ("GET".equals(method) && DYNAMIC.matcher(path).matches()) {
            dynamic(ex, uid(query.get("uid")));
        } else if ("GET".equals(method) && MASCOT.matcher(path).matches()) {
            mascot(ex, uid(query.get("uid")));
        } else if ("GET".equals(method) && TASKS.matcher(path).matches()) {
            tasks(ex, uid(query.get("uid")));
        } else if ("GET".equals(method) && path.equals("/ranking/v0.1/rankings/titles")) {
            titles(ex);
        } else if ("GET".equals(method) && (m = RANK_ITEMS.matcher(path)).matches()) {
            ranking(ex, m.group(1), "mine".equals(m.group(2)), uid(query.get("uid")), query.get("startAt"));
        } else {
            StandInServer.error(ex, 404, "PBL/NOT_FOUND", "no endpoint " + method + " " + path);
        }
    }

    private static void event(HttpExchange ex, String event, Map<String, Object> body) throws IOException {
        long uid = uid(body.get("uid"));
        if (uid <= 0) {
            StandInServer.error(ex, 401, "PBL/INVALID_USER", "the event carries no user");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        synchronized (PblStandIn.class) {
            count(event);
            Player p = player(uid);
            if ("doSign".equals(event)) {
                if (!p.signDays.add(today())) {
                    StandInServer.error(ex, 400, "PBL/ALREADY_SIGNED", "signed in today already");
                    return;
                }
                p.points += SIGN_POINTS;
                result.put("reward_desc", "+" + SIGN_POINTS);
                result.put("mode", "text");
            }
            result.put("points", p.points);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void signCalendar(HttpExchange ex, long uid) throws IOException {
        count("sign");
        Player p = player(uid);
        String today = today();
        Map<String, Object> signs = new LinkedHashMap<String, Object>();
        signs.put("date", today);
        signs.put("status", p.signDays.contains(today) ? "1" : "0");
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (String day : p.signDays) {
            if (day.startsWith(today.substring(0, 6))) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("date", day);
                d.put("status", "signed");
                d.put("today", day.equals(today) ? "1" : "0");
                days.add(d);
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("code", "points");
        info.put("text", "points " + p.points);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("signs", signs);
        answer.put("calendar", days);
        answer.put("baseInfo", Collections.singletonList(info));
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void card(HttpExchange ex, long uid) throws IOException {
        count("card");
        Player p = player(uid);
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("level", 1 + p.points / LEVEL_GAP);
        user.put("cexp", p.points % LEVEL_GAP);
        user.put("gap", LEVEL_GAP);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("code", "points");
        item.put("value", String.valueOf(p.points));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("User", user);
        answer.put("items", Collections.singletonList(item));
        StandInServer.json(ex, 200, answer);
    }

    private static void funcs(HttpExchange ex) throws IOException {
        count("funcs");
        List<Map<String, Object>> funcs = new ArrayList<Map<String, Object>>();
        for (String[] function : FUNCTIONS) {
            Map<String, Object> f = new LinkedHashMap<String, Object>();
            f.put("funcTitle", function[0]);
            f.put("funcUrl", function[1]);
            funcs.add(f);
        }
        Map<String, Object> layout = new LinkedHashMap<String, Object>();
        layout.put("funcColNum", 4);
        layout.put("funcRowNum", 2);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("layoutInfo", layout);
        answer.put("funcs", funcs);
        StandInServer.json(ex, 200, answer);
    }

    /** The user's statistics: points and the days signed in this month. */
    private static synchronized void dynamic(HttpExchange ex, long uid) throws IOException {
        count("dynamic");
        Player p = player(uid);
        String month = today().substring(0, 6);
        int days = 0;
        for (String day : p.signDays) {
            if (day.startsWith(month)) {
                days++;
            }
        }
        Map<String, Object> points = new LinkedHashMap<String, Object>();
        points.put("title", "Points");
        points.put("stat", String.valueOf(p.points));
        points.put("link", "cmp://com.nd.pbl.pblcomponent/task");
        Map<String, Object> signs = new LinkedHashMap<String, Object>();
        signs.put("title", "Days signed in this month");
        signs.put("stat", String.valueOf(days));
        signs.put("link", "cmp://com.nd.pbl.pblcomponent/sign");
        List<Map<String, Object>> statis = new ArrayList<Map<String, Object>>();
        statis.add(points);
        statis.add(signs);
        Map<String, Object> dynamic = new LinkedHashMap<String, Object>();
        dynamic.put("Type", "Statis");
        dynamic.put("DataObject", statis);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("Dynamic", dynamic);
        StandInServer.json(ex, 200, answer);
    }

    /** A tip for the rest of the day while the user has not signed in today; none once signed. */
    private static synchronized void mascot(HttpExchange ex, long uid) throws IOException {
        count("mascot");
        List<Map<String, Object>> mascots = new ArrayList<Map<String, Object>>();
        if (!player(uid).signDays.contains(today())) {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            Map<String, Object> tip = new LinkedHashMap<String, Object>();
            tip.put("message", "Sign in today for " + SIGN_POINTS + " points");
            tip.put("link", "cmp://com.nd.pbl.pblcomponent/sign");
            tip.put("startTime", day.getTimeInMillis() / 1000);
            day.add(Calendar.DAY_OF_MONTH, 1);
            tip.put("endTime", day.getTimeInMillis() / 1000);
            mascots.add(tip);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("mascots", mascots);
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void tasks(HttpExchange ex, long uid) throws IOException {
        count("tasks");
        Player p = player(uid);
        boolean signed = p.signDays.contains(today());
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("type", SIGN_TASK);
        task.put("cycle", "day");
        task.put("name", "Daily sign-in");
        task.put("desc", "Sign in once a day for " + SIGN_POINTS + " points");
        task.put("target", "1");
        task.put("schedule", (signed ? "1" : "0") + "/1");
        task.put("status", signed ? "done" : "todo");
        task.put("link", "sign");
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("exp", String.valueOf(p.points));
        user.put("level", String.valueOf(1 + p.points / LEVEL_GAP));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("user", user);
        result.put("dataobj", Collections.singletonList(task));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        StandInServer.json(ex, 200, answer);
    }

    private static void titles(HttpExchange ex) throws IOException {
        count("titles");
        Map<String, Object> tag = new LinkedHashMap<String, Object>();
        tag.put("tag_code", "all");
        tag.put("tag_name", "All");
        tag.put("show_myrank", true);
        tag.put("style_type", 0);
        Map<String, Object> tab = new LinkedHashMap<String, Object>();
        tab.put("table_code", POINTS_TABLE);
        tab.put("title", "Points");
        tab.put("tags", Collections.singletonList(tag));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("tables_title", "Ranking");
        answer.put("data", Collections.singletonList(tab));
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void ranking(HttpExchange ex, String table, boolean mine, long uid, String startAt)
            throws IOException {
        count("ranking");
        if (!POINTS_TABLE.equals(table)) {
            StandInServer.error(ex, 404, "RANK/TABLE_NOT_FOUND", "no ranking " + table);
            return;
        }
        List<Player> order = new ArrayList<Player>(PLAYERS.values());
        Collections.sort(order, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return a.points != b.points ? b.points - a.points : Long.compare(a.uid, b.uid);
            }
        });
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        int offset = (int) Math.max(0, uid(startAt) - 1);
        Map<String, Object> me = new LinkedHashMap<String, Object>();
        me.put("uid", String.valueOf(uid));
        me.put("is_rank", false);
        for (int i = 0; i < order.size(); i++) {
            Player p = order.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("uid", String.valueOf(p.uid));
            item.put("rank", String.valueOf(i + 1));
            item.put("position", String.valueOf(i + 1));
            item.put("nick_name", p.nickName);
            item.put("description", p.points + " points");
            item.put("level", String.valueOf(1 + p.points / LEVEL_GAP));
            if (i >= offset) {
                items.add(item);
            }
            if (p.uid == uid) {
                me.put("is_rank", true);
                me.put("rank", String.valueOf(i + 1));
                me.put("desc", p.points + " points");
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("table_title", "Points");
        answer.put("is_last_page", true);
        answer.put("is_myrank", mine);
        answer.put("total", order.size());
        answer.put("user_info", me);
        answer.put("data", mine ? new ArrayList<Map<String, Object>>() : items);
        StandInServer.json(ex, 200, answer);
    }
}
