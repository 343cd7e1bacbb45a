// Stand-in for the social shop server of com.nd.android.storesdk (tags, goods, receipt addresses, orders and
// their pay state), held in memory. Served by StandInServer under /shop/v0.2/ (service.json: socialshop_host_url
// of com.nd.social.socialshop = http://127.0.0.1:18093/shop/v0.2/). Payment is a billing service: every order
// stays unpaid (pay_state 0) unless a test's own call marks it paid.
package com.nd.standin.shop;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Goods are sold in cash (CHANNEL_CASH) with one sku each. An order of real goods sent by express needs an
 * address the stand-in holds; its amount must be the goods' price times the quantity plus the ship fee.
 */
public final class ShopStandIn implements HttpHandler {

    public static final String PREFIX = "/shop/v0.2/";
    /** Order status of an order that is not paid yet (the store's filter "status eq 0"). */
    public static final int UNPAID = 0;
    public static final int PAID = 1;

    /** A goods item with one sku. */
    public static final class Goods {
        public final String id;
        public final String name;
        public final long tagId;
        public final double price;
        public final double shipFee;
        volatile int inventory;

        Goods(String id, String name, long tagId, double price, double shipFee, int inventory) {
            this.id = id;
            this.name = name;
            this.tagId = tagId;
            this.price = price;
            this.shipFee = shipFee;
            this.inventory = inventory;
        }

        String skuId() {
            return id + "-sku";
        }
    }

    /** An order as the stand-in keeps it. */
    public static final class Order {
        public final String id;
        public final String goodsId;
        public final int quantity;
        public final String addressId;
        public final double amount;
        public final String payChannel;
        public final long createTime;
        volatile int status = UNPAID;

        Order(String id, String goodsId, int quantity, String addressId, double amount, String payChannel) {
            this.id = id;
            this.goodsId = goodsId;
            this.quantity = quantity;
            this.addressId = addressId;
            this.amount = amount;
            this.payChannel = payChannel;
            this.createTime = System.currentTimeMillis();
        }

        public int status() {
            return status;
        }
    }

    private static final Map<Long, String> TAGS = Collections.synchronizedMap(new LinkedHashMap<Long, String>());
    private static final Map<String, Goods> GOODS = Collections.synchronizedMap(new LinkedHashMap<String, Goods>());
    private static final Map<String, Map<String, Object>> ADDRESSES = new ConcurrentHashMap<String, Map<String, Object>>();
    private static final Map<String, Order> ORDERS = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private static final Map<String, AtomicInteger> CALLS = new ConcurrentHashMap<String, AtomicInteger>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1000);

    private ShopStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new ShopStandIn());
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        TAGS.clear();
        GOODS.clear();
        ADDRESSES.clear();
        ORDERS.clear();
        CALLS.clear();
    }

    public static void addTag(long tagId, String name) {
        TAGS.put(tagId, name);
    }

    public static void addGoods(String id, String name, long tagId, double price, double shipFee, int inventory) {
        GOODS.put(id, new Goods(id, name, tagId, price, shipFee, inventory));
    }

    /** The user's default receipt address. */
    public static void addDefaultAddress(String id, String consignee, String mobile, String address) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", id);
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("area_code0", 1);
        a.put("area_name0", "China");
        a.put("area_name1", "Fujian");
        a.put("area_name2", "Fuzhou");
        a.put("area_name3", "Gulou");
        a.put("address", address);
        a.put("is_default", 1);
        ADDRESSES.put(id, a);
    }

    public static int inventory(String goodsId) {
        return GOODS.get(goodsId).inventory;
    }

    public static List<Order> orders() {
        synchronized (ORDERS) {
            return new ArrayList<Order>(ORDERS.values());
        }
    }

    /** Marks an order paid: only a test calls this, nothing the app sends does. */
    public static void markPaid(String orderId) {
        ORDERS.get(orderId).status = PAID;
    }

    /** How many requests a call name had: "pay_state", "orders". */
    public static int calls(String name) {
        AtomicInteger count = CALLS.get(name);
        return count == null ? 0 : count.get();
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

        if (path.equals("tags/c")) {
            List<Object> items = new ArrayList<Object>();
            synchronized (TAGS) {
                for (Map.Entry<Long, String> tag : TAGS.entrySet()) {
                    Map<String, Object> t = new LinkedHashMap<String, Object>();
                    t.put("id", tag.getKey());
                    t.put("name", tag.getValue());
                    t.put("visible", 1);
                    items.add(t);
                }
            }
            StandInServer.json(ex, 200, list(items, items.size()));
        } else if (p[0].equals("goods") && (p.length == 1 || (p.length == 2 && p[1].equals("search")))) {
            goodsList(ex, q);
        } else if (p[0].equals("goods") && p.length == 2) {
            Goods goods = GOODS.get(p[1]);
            if (goods == null) {
                StandInServer.error(ex, 404, "STORE/GOODS_NOT_FOUND", "no goods " + p[1]);
            } else {
                StandInServer.json(ex, 200, goodsJson(goods, true));
            }
        } else if (path.equals("address/default")) {
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> a : ADDRESSES.values()) {
                if (Integer.valueOf(1).equals(a.get("is_default"))) {
                    items.add(a);
                }
            }
            StandInServer.json(ex, 200, list(items, items.size()));
        } else if (path.equals("address")) {
            List<Object> items = new ArrayList<Object>(ADDRESSES.values());
            StandInServer.json(ex, 200, list(items, items.size()));
        } else if (p[0].equals("orders") && "POST".equals(method) && (p.length == 1 || p[1].equals("virtual_currency"))) {
            count("orders");
            placeOrder(ex);
        } else if (path.equals("orders/my")) {
            myOrders(ex, q);
        } else if (p[0].equals("orders") && p.length == 3 && p[2].equals("pay_state")) {
            count("pay_state");
            Order order = ORDERS.get(p[1]);
            if (order == null) {
                StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no order " + p[1]);
                return;
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("pay_state", order.status == PAID ? 1 : 0);
            StandInServer.json(ex, 200, body);
        } else if (p[0].equals("orders") && p.length == 2) {
            Order order = ORDERS.get(p[1]);
            if (order == null) {
                StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no order " + p[1]);
            } else if ("DELETE".equals(method)) {
                if (order.status != UNPAID) {
                    StandInServer.error(ex, 400, "STORE/ORDER_CANNOT_CANCEL", "order " + order.id + " is paid");
                    return;
                }
                ORDERS.remove(order.id);
                GOODS.get(order.goodsId).inventory += order.quantity;
                StandInServer.json(ex, 200, orderJson(order));
            } else {
                StandInServer.json(ex, 200, orderJson(order));
            }
        } else {
            StandInServer.error(ex, 404, "STORE/API_NOT_FOUND", method + " " + path);
        }
    }

    private static void goodsList(HttpExchange ex, Map<String, String> q) throws IOException {
        long tagId = number(q.get("tag_id"));
        String keyword = q.get("keyword");
        List<Object> matching = new ArrayList<Object>();
        synchronized (GOODS) {
            for (Goods goods : GOODS.values()) {
                if ((tagId <= 0 || goods.tagId == tagId) && (keyword == null || goods.name.contains(keyword))) {
                    matching.add(goodsJson(goods, false));
                }
            }
        }
        int offset = (int) number(q.get("offset"));
        int limit = (int) number(q.get("limit"));
        int end = limit <= 0 ? matching.size() : Math.min(matching.size(), offset + limit);
        List<Object> page = offset >= matching.size() ? new ArrayList<Object>() : matching.subList(offset, end);
        Map<String, Object> body = list(page, matching.size());
        body.put("is_end", end >= matching.size());
        StandInServer.json(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private static synchronized void placeOrder(HttpExchange ex) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        Object rawItems = body.get("items");
        if (!(rawItems instanceof List) || ((List<Object>) rawItems).size() != 1) {
            StandInServer.error(ex, 400, "STORE/INVALID_ARGUMENT", "one item is needed");
            return;
        }
        Map<String, Object> item = (Map<String, Object>) ((List<Object>) rawItems).get(0);
        Goods goods = GOODS.get(text(item.get("goods_id")));
        if (goods == null || !goods.skuId().equals(text(item.get("sku_id")))) {
            StandInServer.error(ex, 404, "STORE/GOODS_NOT_FOUND", "no goods " + item.get("goods_id"));
            return;
        }
        int quantity = (int) number(item.get("quantity"));
        if (quantity <= 0 || quantity > goods.inventory) {
            StandInServer.error(ex, 400, "STORE/INVENTORY_NOT_ENOUGH", "only " + goods.inventory + " left");
            return;
        }
        String addressId = text(body.get("address_id"));
        boolean express = number(body.get("pickup_type")) == 0;
        if (express && !ADDRESSES.containsKey(addressId)) {
            StandInServer.error(ex, 400, "STORE/ADDRESS_REQUIRED", "no receipt address " + addressId);
            return;
        }
        double expected = goods.price * quantity + (express ? goods.shipFee : 0);
        double amount = body.get("amount") == null ? -1 : Double.parseDouble(String.valueOf(body.get("amount")));
        if (Math.abs(expected - amount) > 0.001) {
            StandInServer.error(ex, 400, "STORE/AMOUNT_MISMATCH", "amount " + amount + " should be " + expected);
            return;
        }
        goods.inventory -= quantity;
        Order order = new Order(String.valueOf(NEXT_ORDER.incrementAndGet()), goods.id, quantity, addressId, amount,
                text(body.get("pay_channel")));
        ORDERS.put(order.id, order);
        Map<String, Object> charge = new LinkedHashMap<String, Object>();
        charge.put("order_id", order.id);
        charge.put("channel", order.payChannel);
        charge.put("amount", order.amount);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("order_id", order.id);
        result.put("status", order.status);
        result.put("charge", StandInServer.mapper().writeValueAsString(charge));
        StandInServer.json(ex, 201, result);
    }

    private static void myOrders(HttpExchange ex, Map<String, String> q) throws IOException {
        String filter = q.get("filter");
        Integer status = null;
        if (filter != null && filter.startsWith("status eq ")) {
            status = (int) number(filter.substring("status eq ".length()));
        }
        List<Object> items = new ArrayList<Object>();
        List<Order> all = orders();
        for (int i = all.size() - 1; i >= 0; i--) {
            Order order = all.get(i);
            if (status == null || order.status == status) {
                items.add(orderJson(order));
            }
        }
        int offset = (int) number(q.get("offset"));
        int limit = (int) number(q.get("limit"));
        int end = limit <= 0 ? items.size() : Math.min(items.size(), offset + limit);
        StandInServer.json(ex, 200, list(offset >= items.size() ? new ArrayList<Object>() : items.subList(offset, end),
                items.size()));
    }

    private static Map<String, Object> goodsJson(Goods goods, boolean detail) {
        Map<String, Object> price = new LinkedHashMap<String, Object>();
        price.put("currency", "CHANNEL_CASH");
        price.put("new_price", goods.price);
        price.put("old_price", goods.price);
        price.put("pay_type", 1);
        price.put("vip_price", goods.price);
        Map<String, Object> sku = new LinkedHashMap<String, Object>();
        sku.put("id", goods.skuId());
        sku.put("inventory", goods.inventory);
        sku.put("is_on_shelf", 1);
        sku.put("price", Collections.singletonList(price));
        sku.put("attributes", new ArrayList<Object>());
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("id", goods.id);
        g.put("name", goods.name);
        g.put("status", 1);
        g.put("type", 0);
        g.put("sku", Collections.singletonList(sku));
        g.put("ship_fee", goods.shipFee);
        g.put("tag", TAGS.containsKey(goods.tagId) ? TAGS.get(goods.tagId) : "");
        Map<String, Object> strategy = new LinkedHashMap<String, Object>();
        strategy.put("pattern", 0);
        strategy.put("my_quantity", goods.inventory);
        g.put("sale_strategy", strategy);
        if (detail) {
            g.put("description", goods.name);
            g.put("detail", "");
            g.put("image_list", new ArrayList<Object>());
        }
        return g;
    }

    private static Map<String, Object> orderJson(Order order) {
        Goods goods = GOODS.get(order.goodsId);
        Map<String, Object> line = new LinkedHashMap<String, Object>();
        line.put("goods_id", order.goodsId);
        line.put("name", goods == null ? "" : goods.name);
        line.put("quantity", order.quantity);
        Map<String, Object> total = new LinkedHashMap<String, Object>();
        total.put("currency", "CHANNEL_CASH");
        total.put("amount", order.amount);
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("order_id", order.id);
        o.put("status", order.status);
        o.put("create_time", order.createTime);
        o.put("update_time", order.createTime);
        o.put("goods_list", Collections.singletonList(line));
        o.put("total", Collections.singletonList(total));
        return o;
    }

    private static Map<String, Object> list(List<Object> items, int count) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("items", items);
        body.put("count", count);
        return body;
    }

    private static void count(String name) {
        AtomicInteger count = CALLS.get(name);
        if (count == null) {
            CALLS.putIfAbsent(name, new AtomicInteger());
            count = CALLS.get(name);
        }
        count.incrementAndGet();
    }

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
}
