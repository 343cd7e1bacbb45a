// Stand-in for the points-and-levels (PBL) server of com.nd.pbl.pblcomponent and the ranking server of
// com.nd.sdp.android.ranking: per-user points, daily sign-ins (calendar, FJT style, sign status, the sign-in gift pack
// and its claims), the task list, the card, functions (mine and on another user's page), statistics and mascot tip of
// the me page, the profile card and its field edits, nicknames, remarks, names by language and their templates, user
// data for other components, level-up rewards (list, claim, read badge), and the points ranking with its rewards and
// my provided ranks, held in memory. Served by StandInServer under /pbl/ and /ranking/ (service.json: userHost
// of com.nd.pbl.pblcomponent = http://127.0.0.1:18093/pbl, rank_service_host of com.nd.pbl.pblrankinglist =
// http://127.0.0.1:18093/ranking).
package com.nd.standin.pbl;

import com.nd.standin.server.StandInCaller;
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
    private static final Pattern OTHER_FUNCS = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/otherPersonFuncs$");
    private static final Pattern CARD_INFO = Pattern.compile("^/pbl/v0\\.8/[^/]+/data/cardInfo$");
    private static final Pattern FIELD_EVENT = Pattern.compile("^/pbl/v0\\.8/[^/]+/event/([^/]+)$");
    private static final Pattern USER_DATA = Pattern.compile("^/pbl/v0\\.(8|9)/[^/]+/data$");
    private static final Pattern REWARDS = Pattern.compile("^/pbl/v0\\.8/[^/]+/rewards/userReward$");
    private static final Pattern DRAW_REWARD = Pattern.compile("^/pbl/v0\\.8/[^/]+/drawReward/levelUp$");
    private static final Pattern READ_REWARDS = Pattern.compile("^/pbl/v0\\.8/[^/]+/readUserRewards$");
    private static final Pattern GIFT_PACK = Pattern.compile("^/pbl/v0\\.8/[^/]+/sign/signGiftPack$");
    private static final Pattern DRAW_GIFT = Pattern.compile("^/pbl/v0\\.8/[^/]+/sign/signGiftPack/drawReward$");
    private static final Pattern CLI_SIGN = Pattern.compile("^/pbl/v0\\.8/[^/]+/clisign$");
    private static final Pattern NAME = Pattern.compile("^/pbl/v0\\.9/c/name/([^/]+)/([^/]+)$");
    private static final Pattern RANK_RETRIEVE = Pattern.compile("^/ranking/v0\\.1/[^/]+/rankings/rewards/retrieve$");
    /** The profile fields of the settings page: code, title, value type; the events of the card edit them. */
    public static final String[][] CARD_FIELDS = {
            {"pic", "Avatar", "image"},
            {"nickName", "Nickname", "text"},
            {"signature", "Signature", "text"},
            {"sex", "Sex", "text"},
            {"claimFlower", "Flower claim", "text"}};
    /** The languages a name can be given in: code, name. */
    public static final String[][] LANGUAGES = {{"zh-CN", "简体中文"}, {"en", "English"}};
    private static final Pattern RANK_ITEMS = Pattern.compile("^/ranking/v0\\.1/rankings/([^/]+)/(items|mine)$");

    private static final class Player {
        final long uid;
        volatile String nickName;
        int points;
        final Set<String> signDays = new HashSet<String>();
        final Map<String, String> fields = new ConcurrentHashMap<String, String>();
        final Map<Long, String> remarks = new ConcurrentHashMap<Long, String>();
        /** Names by "nameType/languageCode": the posted name's fields (field to value). */
        final Map<String, Map<String, String>> names = new ConcurrentHashMap<String, Map<String, String>>();
        /** Unclaimed rewards by task code: name and number. */
        final Map<String, Object[]> rewards = new LinkedHashMap<String, Object[]>();
        final Set<String> unreadRewards = new HashSet<String>();
        final Set<String> giftsDrawn = new HashSet<String>();
        final Set<String> rankRewards = new HashSet<String>();
        final Set<String> rankRewardsDrawn = new HashSet<String>();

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

    /** For ./start: the signed-in user (1001) has a level-up reward to claim on the rewards page. */
    public static void seedForStart() {
        addReward(1001, "levelUp2", "Level 2", 20);
    }

    /** A level-up (or task) reward waiting for the user to claim it: number points. */
    public static synchronized void addReward(long uid, String taskCode, String name, int number) {
        player(uid).rewards.put(taskCode, new Object[]{name, number});
        player(uid).unreadRewards.add(taskCode);
    }

    /** A ranking reward the user may retrieve. */
    public static synchronized void addRankReward(long uid, String table) {
        player(uid).rankRewards.add(table);
    }

    public static synchronized String nickName(long uid) {
        Player p = PLAYERS.get(uid);
        return p == null ? null : p.nickName;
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
        } else if ("GET".equals(method) && OTHER_FUNCS.matcher(path).matches()) {
            otherFuncs(ex);
        } else if ("GET".equals(method) && CARD_INFO.matcher(path).matches()) {
            cardInfo(ex, uid(query.get("uid")));
        } else if ("POST".equals(method) && (m = FIELD_EVENT.matcher(path)).matches()) {
            editField(ex, m.group(1), StandInServer.jsonBody(ex));
        } else if ("GET".equals(method) && USER_DATA.matcher(path).matches()) {
            userData(ex, uid(query.get("uid")), query.get("field"));
        } else if ("GET".equals(method) && path.equals("/pbl/v0.9/c/data/userName")) {
            userName(ex, caller(ex), uid(query.get("uid")));
        } else if ("GET".equals(method) && path.equals("/pbl/v0.9/c/data/cardInfoMutilName")) {
            multiNameCard(ex, caller(ex), caller(ex));
        } else if ("GET".equals(method) && path.equals("/pbl/v0.9/c/data/otherCardInfo")) {
            multiNameCard(ex, caller(ex), uid(query.get("uid")));
        } else if ("POST".equals(method) && path.equals("/pbl/v0.9/c/remark")) {
            remark(ex, caller(ex), StandInServer.jsonBody(ex));
        } else if ("GET".equals(method) && path.equals("/pbl/v0.9/c/template")) {
            templates(ex, caller(ex), query);
        } else if ("POST".equals(method) && path.equals("/pbl/v0.9/c/name")) {
            addName(ex, caller(ex), StandInServer.jsonBody(ex));
        } else if (("GET".equals(method) || "DELETE".equals(method)) && (m = NAME.matcher(path)).matches()) {
            name(ex, caller(ex), m.group(1), m.group(2), "DELETE".equals(method));
        } else if ("GET".equals(method) && REWARDS.matcher(path).matches()) {
            rewards(ex, uid(query.get("uid")));
        } else if ("POST".equals(method) && DRAW_REWARD.matcher(path).matches()) {
            drawReward(ex, StandInServer.jsonBody(ex));
        } else if ("PATCH".equals(method) && READ_REWARDS.matcher(path).matches()) {
            readRewards(ex, caller(ex));
        } else if ("GET".equals(method) && GIFT_PACK.matcher(path).matches()) {
            giftPack(ex, uid(query.get("uid")));
        } else if ("POST".equals(method) && DRAW_GIFT.matcher(path).matches()) {
            drawGift(ex, StandInServer.jsonBody(ex));
        } else if ("GET".equals(method) && CLI_SIGN.matcher(path).matches()) {
            signFjt(ex, uid(query.get("uid")));
        } else if ("POST".equals(method) && RANK_RETRIEVE.matcher(path).matches()) {
            retrieveRankReward(ex, caller(ex), StandInServer.jsonBody(ex));
        } else if ("GET".equals(method) && path.equals("/ranking/v0.1/rankings/provided")) {
            providedRanks(ex, uid(query.get("uid")));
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
            } else if ("modifyNickName".equals(event) && body.get("params") instanceof Map
                    && ((Map<?, ?>) body.get("params")).get("nickName") != null) {
                p.nickName = String.valueOf(((Map<?, ?>) body.get("params")).get("nickName"));
                p.fields.put("nickName", p.nickName);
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
        Player mePlayer = PLAYERS.get(uid);
        boolean toDraw = mePlayer != null && mePlayer.rankRewards.contains(table);
        me.put("is_reward", toDraw || mePlayer != null && mePlayer.rankRewardsDrawn.contains(table));
        me.put("reward_status", toDraw ? 0 : 1);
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

    // ---- profile, names, rewards, gift pack ----

    /** The signed-in caller (its token), for the calls that carry no uid. */
    private static long caller(HttpExchange ex) {
        return StandInCaller.uid(ex);
    }

    private static Map<String, Object> wrap(Object result) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        return answer;
    }

    private static String field(Player p, String code) {
        return "nickName".equals(code) ? p.nickName : p.fields.get(code);
    }

    /** Another user's page shows only the functions that are about someone else: the ranking. */
    private static void otherFuncs(HttpExchange ex) throws IOException {
        count("otherFuncs");
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("funcTitle", FUNCTIONS[2][0]);
        f.put("funcUrl", FUNCTIONS[2][1]);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("funcs", Collections.singletonList(f));
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void cardInfo(HttpExchange ex, long uid) throws IOException {
        count("cardInfo");
        Player p = player(uid);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (String[] f : CARD_FIELDS) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("code", f[0]);
            item.put("link", f[0]);
            item.put("name", f[1]);
            item.put("valueType", f[2]);
            item.put("value", field(p, f[0]));
            items.add(item);
        }
        StandInServer.json(ex, 200, wrap(items));
    }

    /** A profile field's edit event: change_property_val becomes the field's value. */
    private static synchronized void editField(HttpExchange ex, String code, Map<String, Object> body) throws IOException {
        long uid = uid(body.get("uid"));
        if (uid <= 0) {
            uid = caller(ex);
        }
        // "picts" is the avatar's update time, posted after an avatar upload.
        boolean known = "picts".equals(code);
        for (String[] f : CARD_FIELDS) {
            known |= f[0].equals(code);
        }
        if (!known) {
            StandInServer.error(ex, 404, "PBL/FIELD_NOT_FOUND", "no profile field " + code);
            return;
        }
        if (uid <= 0) {
            StandInServer.error(ex, 401, "PBL/INVALID_USER", "the event carries no user");
            return;
        }
        if (caller(ex) > 0 && caller(ex) != uid) {
            StandInServer.error(ex, 403, "PBL/FORBIDDEN", "not your profile");
            return;
        }
        count("event/" + code);
        Player p = player(uid);
        String value = body.get("change_property_val") == null ? "" : String.valueOf(body.get("change_property_val"));
        if ("nickName".equals(code)) {
            p.nickName = value;
        }
        p.fields.put(code, value);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put(code, value);
        StandInServer.json(ex, 200, wrap(result));
    }

    /** A user's data by field names (comma separated): sign (1 signed today), points, level, nickName. */
    private static synchronized void userData(HttpExchange ex, long uid, String fields) throws IOException {
        Player p = player(uid);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (String f : (fields == null ? "" : fields).split(",")) {
            f = f.trim();
            if ("sign".equals(f)) {
                result.put(f, p.signDays.contains(today()) ? "1" : "0");
            } else if ("points".equals(f) || "exp".equals(f)) {
                result.put(f, String.valueOf(p.points));
            } else if ("level".equals(f)) {
                result.put(f, String.valueOf(1 + p.points / LEVEL_GAP));
            } else if (f.length() > 0 && field(p, f) != null) {
                result.put(f, field(p, f));
            }
        }
        StandInServer.json(ex, 200, wrap(result));
    }

    /** The name the caller sees for a user: the caller's remark for them, else their nickname. */
    private static synchronized void userName(HttpExchange ex, long caller, long uid) throws IOException {
        Player p = uid == caller ? player(uid) : PLAYERS.get(uid);
        if (p == null) {
            StandInServer.error(ex, 404, "PBL/USER_NOT_FOUND", "no user " + uid);
            return;
        }
        String remark = caller > 0 && caller != uid ? player(caller).remarks.get(uid) : null;
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("userName", remark != null ? remark : p.nickName);
        StandInServer.json(ex, 200, wrap(result));
    }

    /** The settings card with names: the profile fields, then the user's names (and, for another user, the remark). */
    private static synchronized void multiNameCard(HttpExchange ex, long caller, long uid) throws IOException {
        Player p = uid == caller ? player(uid) : PLAYERS.get(uid);
        if (uid <= 0 || p == null) {
            StandInServer.error(ex, 404, "PBL/USER_NOT_FOUND", "no user " + uid);
            return;
        }
        List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
        for (String[] f : CARD_FIELDS) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("code", f[0]);
            item.put("link", caller == uid ? f[0] : null);
            item.put("name", f[1]);
            item.put("valueType", f[2]);
            item.put("value", field(p, f[0]));
            fields.add(item);
        }
        List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Map<String, String>> e : p.names.entrySet()) {
            StringBuilder text = new StringBuilder();
            for (String v : e.getValue().values()) {
                text.append(text.length() > 0 ? " " : "").append(v);
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("code", e.getKey());
            item.put("name", e.getKey().substring(e.getKey().indexOf('/') + 1));
            item.put("valueType", "text");
            item.put("value", text.toString());
            names.add(item);
        }
        Map<String, Object> nameItems = new LinkedHashMap<String, Object>();
        nameItems.put("code", "userNames");
        nameItems.put("valueType", "userNames");
        nameItems.put("itemValue", names);
        List<Object> groups = new ArrayList<Object>();
        groups.add(fields);
        groups.add(Collections.singletonList(nameItems));
        if (caller > 0 && caller != uid) {
            Map<String, Object> remark = new LinkedHashMap<String, Object>();
            remark.put("code", "remark");
            remark.put("name", "Remark");
            remark.put("valueType", "text");
            remark.put("value", player(caller).remarks.get(uid));
            groups.add(Collections.singletonList(remark));
        }
        StandInServer.json(ex, 200, wrap(groups));
    }

    private static synchronized void remark(HttpExchange ex, long caller, Map<String, Object> body) throws IOException {
        long dest = uid(body.get("dest_uid"));
        if (caller <= 0) {
            StandInServer.error(ex, 401, "PBL/INVALID_USER", "not signed in");
            return;
        }
        if (dest <= 0 || dest == caller) {
            StandInServer.error(ex, 400, "PBL/INVALID_DEST", "no other user to remark");
            return;
        }
        String remark = body.get("remark") == null ? "" : String.valueOf(body.get("remark"));
        if (remark.length() == 0) {
            player(caller).remarks.remove(dest);
        } else {
            player(caller).remarks.put(dest, remark);
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("dest_uid", String.valueOf(dest));
        result.put("remark", remark);
        StandInServer.json(ex, 200, wrap(result));
    }

    /** The languages a name can be given in; flag 1 where the caller has a name of that type in it. */
    private static synchronized void templates(HttpExchange ex, long caller, Map<String, String> query) throws IOException {
        String type = query.get("name_type");
        int offset = (int) uid(query.get("offset"));
        int limit = query.get("limit") == null ? LANGUAGES.length : (int) uid(query.get("limit"));
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = offset; i < LANGUAGES.length && items.size() < limit; i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("name", LANGUAGES[i][1]);
            item.put("code", LANGUAGES[i][0]);
            item.put("flag", caller > 0 && player(caller).names.containsKey(type + "/" + LANGUAGES[i][0]) ? 1 : 0);
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("count", LANGUAGES.length);
        answer.put("items", items);
        StandInServer.json(ex, 200, answer);
    }

    private static String language(String code) {
        for (String[] l : LANGUAGES) {
            if (l[0].equals(code)) {
                return l[1];
            }
        }
        return null;
    }

    /** Saves a name: the posted fields' values for its type and language (old_language is replaced). */
    private static synchronized void addName(HttpExchange ex, long caller, Map<String, Object> body) throws IOException {
        String code = body.get("language_code") == null ? null : String.valueOf(body.get("language_code"));
        if (caller <= 0) {
            StandInServer.error(ex, 401, "PBL/INVALID_USER", "not signed in");
            return;
        }
        if (language(code) == null) {
            StandInServer.error(ex, 404, "PBL/LANGUAGE_NOT_FOUND", "no language " + code);
            return;
        }
        String type = String.valueOf(body.get("name_type"));
        if (!type.matches("\\d+")) {
            StandInServer.error(ex, 400, "PBL/INVALID_NAME_TYPE", "no name_type");
            return;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (body.get("fields") instanceof List) {
            for (Object f : (List<?>) body.get("fields")) {
                Map<?, ?> field = (Map<?, ?>) f;
                if (field.get("field") != null && field.get("value") != null) {
                    values.put(String.valueOf(field.get("field")), String.valueOf(field.get("value")));
                }
            }
        }
        Player p = player(caller);
        if (body.get("old_language") != null) {
            p.names.remove(type + "/" + body.get("old_language"));
        }
        p.names.put(type + "/" + code, values);
        StandInServer.json(ex, 200, wrap(nameOf(p, type, code)));
    }

    private static Map<String, Object> nameOf(Player p, String type, String code) {
        Map<String, String> values = p.names.get(type + "/" + code);
        List<Map<String, Object>> fields = new ArrayList<Map<String, Object>>();
        for (String f : values == null ? new String[]{"name"} : values.keySet().toArray(new String[0])) {
            Map<String, Object> field = new LinkedHashMap<String, Object>();
            field.put("field", f);
            field.put("message", f);
            field.put("value", values == null ? null : values.get(f));
            fields.add(field);
        }
        Map<String, Object> name = new LinkedHashMap<String, Object>();
        name.put("language", language(code));
        name.put("language_code", code);
        name.put("name_type", Integer.valueOf(type));
        name.put("is_open", 1);
        name.put("is_hide", 0);
        name.put("flag", values == null ? 0 : 1);
        name.put("fields", fields);
        return name;
    }

    /** A name of the caller's in a language (a blank one to fill where there is none), or its deletion. */
    private static synchronized void name(HttpExchange ex, long caller, String type, String code, boolean delete)
            throws IOException {
        Player p = player(caller);
        if (language(code) == null || !type.matches("\\d+")) {
            StandInServer.error(ex, 404, "PBL/LANGUAGE_NOT_FOUND", "no language " + code);
        } else if (!delete) {
            StandInServer.json(ex, 200, nameOf(p, type, code));
        } else if (p.names.remove(type + "/" + code) == null) {
            StandInServer.error(ex, 404, "PBL/NAME_NOT_FOUND", "no name in " + code);
        } else {
            StandInServer.json(ex, 200, new LinkedHashMap<String, Object>());
        }
    }

    private static synchronized void rewards(HttpExchange ex, long uid) throws IOException {
        count("rewards");
        Player p = player(uid);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Object[]> e : p.rewards.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("taskCode", e.getKey());
            r.put("type", "levelUp");
            r.put("name", e.getValue()[0]);
            r.put("number", "x" + e.getValue()[1]);
            r.put("status", "todo");
            r.put("desc", e.getValue()[1] + " points");
            list.add(r);
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("exp", String.valueOf(p.points));
        user.put("level", String.valueOf(1 + p.points / LEVEL_GAP));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("user", user);
        result.put("dataObj", list);
        StandInServer.json(ex, 200, wrap(result));
    }

    /** Claims a reward: its points are added and it leaves the list. */
    private static synchronized void drawReward(HttpExchange ex, Map<String, Object> body) throws IOException {
        long uid = uid(body.get("user_id"));
        String code = String.valueOf(body.get("task_code"));
        if (caller(ex) > 0 && caller(ex) != uid) {
            StandInServer.error(ex, 403, "PBL/FORBIDDEN", "not your reward");
            return;
        }
        Player p = PLAYERS.get(uid);
        Object[] reward = p == null ? null : p.rewards.remove(code);
        if (reward == null) {
            StandInServer.error(ex, 404, "PBL/REWARD_NOT_FOUND", "no reward " + code + " to claim");
            return;
        }
        count("drawReward");
        p.unreadRewards.remove(code);
        p.points += (Integer) reward[1];
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("reward_message", "+" + reward[1] + " points");
        answer.put("points", p.points);
        StandInServer.json(ex, 200, answer);
    }

    /** Marks the caller's rewards read (the badge); answers how many were unread. */
    private static synchronized void readRewards(HttpExchange ex, long caller) throws IOException {
        Player p = player(caller);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("count", p.unreadRewards.size());
        p.unreadRewards.clear();
        StandInServer.json(ex, 200, answer);
    }

    public static synchronized int unreadRewards(long uid) {
        Player p = PLAYERS.get(uid);
        return p == null ? 0 : p.unreadRewards.size();
    }

    private static int daysThisMonth(Player p) {
        int days = 0;
        for (String day : p.signDays) {
            days += day.startsWith(today().substring(0, 6)) ? 1 : 0;
        }
        return days;
    }

    /** The sign-in gift pack: a gift at GIFT_DAYS days signed this month, SIGN_POINTS points a day. */
    public static final int[] GIFT_DAYS = {3, 7, 15};

    private static synchronized void giftPack(HttpExchange ex, long uid) throws IOException {
        Player p = player(uid);
        int days = daysThisMonth(p);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int n : GIFT_DAYS) {
            String name = "gift" + n;
            boolean drawn = p.giftsDrawn.contains(today().substring(0, 6) + name);
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            detail.put("text", "points");
            detail.put("num", String.valueOf(n * SIGN_POINTS));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("name", name);
            d.put("desc", n + " days signed");
            d.put("dayText", n + "");
            d.put("status", drawn ? "20012009" : days >= n ? "20012001" : "20012000");
            d.put("statusText", drawn ? "Claimed" : days >= n ? "Claim" : days + "/" + n);
            d.put("detail", Collections.singletonList(detail));
            data.add(d);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("title", "Sign-in gifts");
        answer.put("date", today().substring(0, 6));
        answer.put("data", data);
        StandInServer.json(ex, 200, answer);
    }

    private static synchronized void drawGift(HttpExchange ex, Map<String, Object> body) throws IOException {
        if (caller(ex) > 0 && caller(ex) != uid(body.get("user_id"))) {
            StandInServer.error(ex, 403, "PBL/FORBIDDEN", "not your gift");
            return;
        }
        Player p = player(uid(body.get("user_id")));
        String name = String.valueOf(body.get("name"));
        int n = 0;
        for (int d : GIFT_DAYS) {
            n = ("gift" + d).equals(name) ? d : n;
        }
        String month = body.get("date") == null ? today().substring(0, 6) : String.valueOf(body.get("date"));
        if (n == 0) {
            StandInServer.error(ex, 404, "PBL/GIFT_NOT_FOUND", "no gift " + name);
        } else if (!month.equals(today().substring(0, 6)) || daysThisMonth(p) < n || !p.giftsDrawn.add(month + name)) {
            StandInServer.error(ex, 403, "PBL/GIFT_NOT_READY", "the gift " + name + " can't be claimed");
        } else {
            p.points += n * SIGN_POINTS;
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("reward_message", "+" + (n * SIGN_POINTS) + " points");
            StandInServer.json(ex, 200, answer);
        }
    }

    /** The FJT-style sign-in page: the days the user has signed in (its "wish days"); no festival to count down to. */
    private static synchronized void signFjt(HttpExchange ex, long uid) throws IOException {
        Player p = player(uid);
        Map<String, Object> signs = new LinkedHashMap<String, Object>();
        signs.put("signs", String.valueOf(p.signDays.size()));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("days", 0);
        answer.put("signs", signs);
        answer.put("specialDays", new ArrayList<Object>());
        StandInServer.json(ex, 200, answer);
    }

    /** Retrieves the caller's reward of a ranking table (one per table, given by addRankReward). */
    private static synchronized void retrieveRankReward(HttpExchange ex, long caller, Map<String, Object> body)
            throws IOException {
        long uid = uid(body.get("uid"));
        String table = String.valueOf(body.get("table_code"));
        if (caller > 0 && uid != caller) {
            StandInServer.error(ex, 403, "RANK/FORBIDDEN", "not your reward");
            return;
        }
        if (!player(uid).rankRewards.remove(table)) {
            // An unknown table, or a reward already drawn
            StandInServer.error(ex, 404, "RANK/REWARD_NOT_FOUND", "no reward of " + table);
            return;
        }
        count("rankReward");
        player(uid).rankRewardsDrawn.add(table);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("table_code", table);
        answer.put("tag", body.get("tag"));
        answer.put("desc", "Reward of " + table + " retrieved");
        answer.put("reward_status", 1);
        answer.put("red_point", false);
        StandInServer.json(ex, 200, answer);
    }

    /** The user's rank in each table, for other components. */
    private static synchronized void providedRanks(HttpExchange ex, long uid) throws IOException {
        List<Player> order = new ArrayList<Player>(PLAYERS.values());
        Collections.sort(order, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return a.points != b.points ? b.points - a.points : Long.compare(a.uid, b.uid);
            }
        });
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).uid == uid) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("table_code", POINTS_TABLE);
                item.put("title", "Points");
                item.put("rank", String.valueOf(i + 1));
                item.put("desc", order.get(i).points + " points");
                items.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("uid", String.valueOf(uid));
        answer.put("items", items);
        StandInServer.json(ex, 200, answer);
    }
}
