// Stand-in for the backpack (virtual items) server of com.nd.android.backpacksystem.sdk and the flower calls of
// com.nd.android.flower: each user's items, item types, gift bags and the flowers users received, held in memory.
// Served by StandInServer under /backpack/v0.3/ (service.json: backpack_url of com.nd.social.backpack and
// backpack_url, flower_url of com.nd.social.flower = http://127.0.0.1:18093/backpack/v0.3).
package com.nd.standin.backpack;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests act for the signed-in user (signIn). A gift bag is an item whose type holds contents: opening it uses
 * up one bag and adds the contents to the user's items of those types. Sending flowers uses up the sender's items
 * of the flower type and counts them as received by the target.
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
    private static final Map<String, Integer> RECEIVED = new ConcurrentHashMap<String, Integer>();
    private static volatile long sUid;
    private static int sNextItemId = 500;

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
        sUid = 0;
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
        Map<String, Object> gamification = new LinkedHashMap<String, Object>();
        gamification.put("status", 0);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", 0);
        body.put("is_birth", false);
        body.put("day_receive_limit", 0);
        body.put("gamification", gamification);
        StandInServer.json(ex, 200, body);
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
