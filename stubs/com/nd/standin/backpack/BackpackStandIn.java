// Stand-in for the backpack (virtual items) server of com.nd.android.backpacksystem.sdk and the flower calls of
// com.nd.android.flower: each user's items, item types, gift bags, items given between users and each user's log of
// items received (with the business systems items come from), voice-note dentries, the flowers users received, each
// user's flower "ask" and "thank" messages and the people recommended to send flowers to, held in memory.
// Served by StandInServer under /backpack/v0.3/ (service.json: backpack_url of com.nd.social.backpack and
// backpack_url, flower_url of com.nd.social.flower = http://127.0.0.1:18093/backpack/v0.3).
package com.nd.standin.backpack;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests act for the signed-in user (signIn). A gift bag is an item whose type holds contents: opening it uses
 * up one bag and adds the contents to the user's items of those types. Sending flowers uses up the sender's items
 * of the flower type and counts them as received by the target. Giving an item moves amount of it to the target
 * and writes a log of type 1 (received from a user) in the target's item log. A flower message is kept per user and
 * item type; saving empty texts clears it.
 */
public final class BackpackStandIn implements HttpHandler {

    public static final String PREFIX = "/backpack/v0.3/";

    private static final class ItemType {
        final int typeId;
        final String title;
        final Map<Integer, Integer> contents;

        ItemType(int typeId, String title, Map<Integer, Integer> contents) {
            this.typeId = typeId;
            this.title = title;
            this.contents = contents;
        }
    }

    private static final class Item {
        final int itemId;
        final long uid;
        final int typeId;
        int amount;

        Item(int itemId, long uid, int typeId, int amount) {
            this.itemId = itemId;
            this.uid = uid;
            this.typeId = typeId;
            this.amount = amount;
        }
    }

    private static final Map<Integer, ItemType> TYPES = new ConcurrentHashMap<Integer, ItemType>();
    private static final Map<Integer, Item> ITEMS = new LinkedHashMap<Integer, Item>();
    /** An entry of a user's item log (items that came into the user's bag). */
    private static final class Log {
        final int logId;
        final long uid;
        final int logType;
        final int itemId;
        final int typeId;
        final int amount;
        final long sourceUid;
        final int sourceSysId;
        final String textMessage;
        final String voiceMessage;
        final long time;

        Log(int logId, long uid, int logType, int itemId, int typeId, int amount, long sourceUid, int sourceSysId,
                String textMessage, String voiceMessage) {
            this.logId = logId;
            this.uid = uid;
            this.logType = logType;
            this.itemId = itemId;
            this.typeId = typeId;
            this.amount = amount;
            this.sourceUid = sourceUid;
            this.sourceSysId = sourceSysId;
            this.textMessage = textMessage;
            this.voiceMessage = voiceMessage;
            this.time = System.currentTimeMillis();
        }
    }

    private static final Map<String, Integer> RECEIVED = new ConcurrentHashMap<String, Integer>();
    private static final List<Log> LOGS = new ArrayList<Log>();
    private static final Map<Long, String> BUSINESSES = new LinkedHashMap<Long, String>();
    private static final List<Map<String, Object>> DENTRIES = new ArrayList<Map<String, Object>>();
    /** Flower messages by "kind/uid/itemType" (kind receive_message or thank_message): {message, voice_message}. */
    private static final Map<String, Map<String, Object>> MESSAGES = new LinkedHashMap<String, Map<String, Object>>();
    private static final Set<Long> RECOMMENDED = new LinkedHashSet<Long>();
    /** "sender/target" of every flower send. */
    private static final Set<String> SENT = new LinkedHashSet<String>();
    private static volatile long sUid;
    private static int sNextItemId = 500;
    private static int sNextLogId = 1;

    private BackpackStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new BackpackStandIn());
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        TYPES.clear();
        ITEMS.clear();
        RECEIVED.clear();
        LOGS.clear();
        BUSINESSES.clear();
        DENTRIES.clear();
        MESSAGES.clear();
        RECOMMENDED.clear();
        SENT.clear();
        sUid = 0;
    }

    /** What ./start shows for alice (1001): a gift bag, flowers a business system gave her, Bob recommended. */
    public static void seedForStart() {
        signIn(1001);
        addItemType(1, "Flower");
        addGiftBagType(100, "Welcome bag", 1, 3);
        addItem(7, 1001, 100, 1);
        addSysBusiness(9, "Daily tasks");
        addItemFromBusiness(1001, 1, 5, 9, "Task reward");
        addRecommended(1002);
    }

    /** The user the requests come from. */
    public static void signIn(long uid) {
        sUid = uid;
    }

    public static void addItemType(int typeId, String title) {
        TYPES.put(typeId, new ItemType(typeId, title, new LinkedHashMap<Integer, Integer>()));
    }

    /** A gift bag type: opening one bag gives amount items of contentType. */
    public static void addGiftBagType(int typeId, String title, int contentType, int amount) {
        Map<Integer, Integer> contents = new LinkedHashMap<Integer, Integer>();
        contents.put(contentType, amount);
        TYPES.put(typeId, new ItemType(typeId, title, contents));
    }

    public static synchronized void addItem(int itemId, long uid, int typeId, int amount) {
        ITEMS.put(itemId, new Item(itemId, uid, typeId, amount));
    }

    /** A business system that hands out items (named in the item log). */
    public static synchronized void addSysBusiness(long id, String name) {
        BUSINESSES.put(id, name);
    }

    /** Items of a type a business system gave a user: they go into the user's bag and item log (log type 2). */
    public static synchronized void addItemFromBusiness(long uid, int typeId, int amount, long sysBusinessId, String note) {
        Item item = itemOf(uid, typeId);
        item.amount += amount;
        LOGS.add(new Log(sNextLogId++, uid, 2, item.itemId, typeId, amount, 0, (int) sysBusinessId, note, null));
    }

    /** A user the flower task page may recommend sending flowers to. */
    public static synchronized void addRecommended(long uid) {
        RECOMMENDED.add(uid);
    }

    /** The text of a user's flower message (kind "receive_message" or "thank_message"), or null. */
    public static synchronized String flowerMessage(String kind, long uid, int typeId) {
        Map<String, Object> m = MESSAGES.get(kind + "/" + uid + "/" + typeId);
        return m == null ? null : (String) m.get("message");
    }

    /** How many items of a type a user holds. */
    public static synchronized int amount(long uid, int typeId) {
        int total = 0;
        for (Item item : ITEMS.values()) {
            if (item.uid == uid && item.typeId == typeId) {
                total += item.amount;
            }
        }
        return total;
    }

    /** How many flowers of a type a user received. */
    public static int received(int typeId, long uid) {
        Integer count = RECEIVED.get(typeId + "/" + uid);
        return count == null ? 0 : count;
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
        synchronized (BackpackStandIn.class) {
            if (path.equals("c/items")) {
                items(ex, (int) number(q.get("item_type_id")));
            } else if (p.length == 7 && path.startsWith("c/items/give/") && p[4].equals("to") && "POST".equals(method)) {
                give(ex, (int) number(p[3]), number(p[5]), (int) number(p[6]));
            } else if (path.equals("c/itemlog/produce")) {
                itemLog(ex, q);
            } else if (p.length == 3 && path.startsWith("c/sys_business/")) {
                String name = BUSINESSES.get(number(p[2]));
                if (name == null) {
                    StandInServer.error(ex, 404, "BACKPACK/SYS_BUSINESS_NOT_FOUND", "no sys business " + p[2]);
                } else {
                    Map<String, Object> body = new LinkedHashMap<String, Object>();
                    body.put("sys_business_id", number(p[2]));
                    body.put("business_name", name);
                    body.put("updatetime", 0);
                    StandInServer.json(ex, 200, body);
                }
            } else if (path.equals("c/dentries") && "POST".equals(method)) {
                dentry(ex);
            } else if (p.length == 3 && p[1].equals("user_setting")
                    && (p[2].equals("receive_message") || p[2].equals("thank_message"))) {
                if ("PUT".equals(method)) {
                    saveMessage(ex, p[2]);
                } else {
                    long uid = p[2].equals("receive_message") && number(q.get("uid")) > 0 ? number(q.get("uid")) : sUid;
                    StandInServer.json(ex, 200, messageJson(p[2], uid, (int) number(q.get("item_type_id"))));
                }
            } else if (p.length == 4 && path.startsWith("c/flower/recommendation/")) {
                recommend(ex, q);
            } else if (p.length == 4 && path.startsWith("c/items/") && p[3].equals("count")) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("count", amount(sUid, (int) number(p[2])));
                StandInServer.json(ex, 200, body);
            } else if (p.length == 3 && path.startsWith("c/items/")) {
                Item item = ITEMS.get((int) number(p[2]));
                if (item == null || item.uid != sUid) {
                    StandInServer.error(ex, 404, "BACKPACK/ITEM_NOT_FOUND", "no item " + p[2]);
                } else {
                    StandInServer.json(ex, 200, itemJson(item));
                }
            } else if (p.length == 3 && path.startsWith("c/item_types/")) {
                ItemType type = TYPES.get((int) number(p[2]));
                if (type == null) {
                    StandInServer.error(ex, 404, "BACKPACK/ITEM_TYPE_NOT_FOUND", "no item type " + p[2]);
                } else {
                    Map<String, Object> body = new LinkedHashMap<String, Object>();
                    body.put("item_type_id", type.typeId);
                    body.put("title", type.title);
                    StandInServer.json(ex, 200, body);
                }
            } else if (p.length == 4 && path.startsWith("c/gifts/open/") && "POST".equals(method)) {
                openGiftBag(ex, (int) number(p[3]));
            } else if (p.length == 8 && path.startsWith("c/flower/send/nogami/") && p[5].equals("to")) {
                sendFlowers(ex, (int) number(p[4]), number(p[6]), (int) number(p[7]));
            } else if (p.length == 4 && p[1].equals("flower") && p[3].equals("receivedCount")) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("amount", received((int) number(p[2]), number(q.get("target_uid"))));
                StandInServer.json(ex, 200, body);
            } else if (p.length == 4 && p[1].equals("flower") && p[3].equals("validCount")) {
                int type = (int) number(p[2]);
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("flower_count", amount(sUid, type));
                body.put("valid_count", amount(sUid, type));
                body.put("day_receive_limit", 0);
                body.put("sended_count", 0);
                body.put("is_birth", false);
                StandInServer.json(ex, 200, body);
            } else {
                StandInServer.error(ex, 404, "BACKPACK/API_NOT_FOUND", method + " " + path);
            }
        }
    }

    private static void items(HttpExchange ex, int typeId) throws IOException {
        List<Object> items = new ArrayList<Object>();
        for (Item item : ITEMS.values()) {
            if (item.uid == sUid && item.amount > 0 && (typeId <= 0 || item.typeId == typeId)) {
                items.add(itemJson(item));
            }
        }
        StandInServer.json(ex, 200, list(items));
    }

    private static void openGiftBag(HttpExchange ex, int itemId) throws IOException {
        Item bag = ITEMS.get(itemId);
        if (bag == null || bag.uid != sUid || bag.amount <= 0) {
            StandInServer.error(ex, 404, "BACKPACK/ITEM_NOT_FOUND", "no item " + itemId);
            return;
        }
        ItemType type = TYPES.get(bag.typeId);
        if (type == null || type.contents.isEmpty()) {
            StandInServer.error(ex, 400, "BACKPACK/NOT_GIFT_BAG", "item " + itemId + " is no gift bag");
            return;
        }
        bag.amount--;
        List<Object> given = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> content : type.contents.entrySet()) {
            Item target = null;
            for (Item item : ITEMS.values()) {
                if (item.uid == sUid && item.typeId == content.getKey()) {
                    target = item;
                    break;
                }
            }
            if (target == null) {
                target = new Item(++sNextItemId, sUid, content.getKey(), 0);
                ITEMS.put(target.itemId, target);
            }
            target.amount += content.getValue();
            Item part = new Item(target.itemId, sUid, target.typeId, content.getValue());
            given.add(itemJson(part));
        }
        StandInServer.json(ex, 200, list(given));
    }

    private static void sendFlowers(HttpExchange ex, int typeId, long targetUid, int amount) throws IOException {
        if (amount <= 0 || targetUid <= 0 || targetUid == sUid) {
            StandInServer.error(ex, 400, "BACKPACK/INVALID_ARGUMENT", "cannot send " + amount + " to " + targetUid);
            return;
        }
        if (amount(sUid, typeId) < amount) {
            StandInServer.error(ex, 400, "BACKPACK/ITEM_NOT_ENOUGH", "not enough items of type " + typeId);
            return;
        }
        int left = amount;
        for (Item item : ITEMS.values()) {
            if (item.uid == sUid && item.typeId == typeId && left > 0) {
                int used = Math.min(left, item.amount);
                item.amount -= used;
                left -= used;
            }
        }
        RECEIVED.put(typeId + "/" + targetUid, received(typeId, targetUid) + amount);
        SENT.add(sUid + "/" + targetUid);
        Map<String, Object> gamification = new LinkedHashMap<String, Object>();
        gamification.put("status", 0);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", 0);
        body.put("is_birth", false);
        body.put("day_receive_limit", 0);
        body.put("gamification", gamification);
        StandInServer.json(ex, 200, body);
    }

    /** The user's item of a type, made (with no amount) when the user holds none. */
    private static Item itemOf(long uid, int typeId) {
        for (Item item : ITEMS.values()) {
            if (item.uid == uid && item.typeId == typeId) {
                return item;
            }
        }
        Item item = new Item(++sNextItemId, uid, typeId, 0);
        ITEMS.put(item.itemId, item);
        return item;
    }

    private static void give(HttpExchange ex, int itemId, long targetUid, int amount) throws IOException {
        Map<String, Object> sent = StandInServer.jsonBody(ex);
        Item item = ITEMS.get(itemId);
        if (item == null || item.uid != sUid) {
            StandInServer.error(ex, 404, "BACKPACK/ITEM_NOT_FOUND", "no item " + itemId);
            return;
        }
        if (amount <= 0 || targetUid <= 0 || targetUid == sUid) {
            StandInServer.error(ex, 400, "BACKPACK/INVALID_ARGUMENT", "cannot give " + amount + " to " + targetUid);
            return;
        }
        if (item.amount < amount) {
            StandInServer.error(ex, 400, "BACKPACK/ITEM_NOT_ENOUGH", "not enough of item " + itemId);
            return;
        }
        item.amount -= amount;
        Item target = itemOf(targetUid, item.typeId);
        target.amount += amount;
        Log log = new Log(sNextLogId++, targetUid, 1, target.itemId, item.typeId, amount, sUid, 0,
                (String) sent.get("text_message"), (String) sent.get("voice_message"));
        LOGS.add(log);
        StandInServer.json(ex, 200, logJson(log));
    }

    /** The caller's item log, newest first, paged by $offset / $limit and filtered by log_type when given. */
    private static void itemLog(HttpExchange ex, Map<String, String> q) throws IOException {
        int type = (int) number(q.get("log_type"));
        long offset = number(q.get("$offset"));
        long limit = q.get("$limit") == null ? 20 : number(q.get("$limit"));
        List<Log> mine = new ArrayList<Log>();
        for (Log log : LOGS) {
            if (log.uid == sUid && (type <= 0 || log.logType == type)) {
                mine.add(log);
            }
        }
        Collections.reverse(mine);
        List<Object> items = new ArrayList<Object>();
        for (int i = (int) offset; i < mine.size() && items.size() < limit; i++) {
            items.add(logJson(mine.get(i)));
        }
        Map<String, Object> body = list(items);
        body.put("count", mine.size());
        StandInServer.json(ex, 200, body);
    }

    /** A directory entry under the path sent, with the session the content service upload uses. */
    private static void dentry(HttpExchange ex) throws IOException {
        Map<String, Object> sent = StandInServer.jsonBody(ex);
        Object path = sent.get("path");
        if (path == null || String.valueOf(path).isEmpty()) {
            StandInServer.error(ex, 400, "BACKPACK/INVALID_ARGUMENT", "no path");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("dentry_id", UUID.randomUUID().toString());
        body.put("name", sent.get("name") == null ? String.valueOf(path).substring(String.valueOf(path).lastIndexOf('/') + 1)
                : sent.get("name"));
        body.put("path", path);
        body.put("scope", sent.get("scope") == null ? 0 : sent.get("scope"));
        body.put("session", "u" + sUid + "-" + UUID.randomUUID());
        DENTRIES.add(body);
        StandInServer.json(ex, 200, body);
    }

    private static void saveMessage(HttpExchange ex, String kind) throws IOException {
        Map<String, Object> sent = StandInServer.jsonBody(ex);
        int typeId = (int) number(sent.get("item_type_id"));
        String key = kind + "/" + sUid + "/" + typeId;
        String text = sent.get("message") == null ? "" : String.valueOf(sent.get("message"));
        String voice = sent.get("voice_message") == null ? "" : String.valueOf(sent.get("voice_message"));
        if (text.isEmpty() && voice.isEmpty()) {
            MESSAGES.remove(key);
        } else {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("message", text);
            m.put("voice_message", voice);
            MESSAGES.put(key, m);
        }
        StandInServer.json(ex, 200, messageJson(kind, sUid, typeId));
    }

    private static Map<String, Object> messageJson(String kind, long uid, int typeId) {
        Map<String, Object> m = MESSAGES.get(kind + "/" + uid + "/" + typeId);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("item_type_id", typeId);
        body.put("uid", uid);
        body.put("message", m == null ? "" : m.get("message"));
        body.put("voice_message", m == null ? "" : m.get("voice_message"));
        return body;
    }

    /** The people recommended to the caller: not the caller, nor anyone the caller already sent flowers to. */
    private static void recommend(HttpExchange ex, Map<String, String> q) throws IOException {
        long limit = q.get("$limit") == null ? 20 : number(q.get("$limit"));
        List<Long> uids = new ArrayList<Long>();
        for (Long uid : RECOMMENDED) {
            if (uid != sUid && !SENT.contains(sUid + "/" + uid) && uids.size() < limit) {
                uids.add(uid);
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("uids", uids);
        body.put("items", new ArrayList<Long>());
        StandInServer.json(ex, 200, body);
    }

    private static Map<String, Object> logJson(Log log) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("log_id", log.logId);
        body.put("log_type", log.logType);
        body.put("log_time", log.time);
        body.put("uid", String.valueOf(log.uid));
        body.put("item_id", log.itemId);
        body.put("item_type_id", log.typeId);
        body.put("amount", log.amount);
        body.put("source_uid", log.sourceUid);
        body.put("target_uid", log.uid);
        body.put("source_sys_id", log.sourceSysId);
        body.put("text_message", log.textMessage);
        body.put("voice_message", log.voiceMessage);
        return body;
    }

    private static Map<String, Object> itemJson(Item item) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("item_id", item.itemId);
        body.put("item_type_id", item.typeId);
        body.put("amount", item.amount);
        body.put("uid", String.valueOf(item.uid));
        body.put("expire_enable", 0);
        return body;
    }

    private static Map<String, Object> list(List<Object> items) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", items.size());
        return body;
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
