// Stand-in for the social shop server of com.nd.android.storesdk, held in memory. Served by StandInServer under
// /shop/v0.2/ (service.json socialshop_host_url of com.nd.social.socialshop): tags, goods, receipt addresses (add,
// edit, set default, delete), areas, orders, pay, pay state, deliveries (confirm receipt), after-sale requests,
// orders/info, the seller contact, pickup points, notice, last pickup point and a pickup order's trace. Also the
// after-sale host (after_sale_host_url, /aftersale/v0.1/shop2/: my after-sales, their status, reasons) and the
// shop's points host (PBL_host_url, /shop-pbl/v0.8/{org}/data: VIP level and balances).
// Payment is a billing service that takes no money: pay/{id} answers a failure and every order stays unpaid
// (status 0) unless a test's own call (markPaid) pays it; ship then receipt and after-sales follow from there.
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
    /** service.json after_sale_host_url; the shop's business type is shop2. */
    public static final String AFTER_SALE_PREFIX = "/aftersale/v0.1/shop2/";
    /** service.json PBL_host_url: the shop's view of a user's points and VIP level. */
    public static final String PBL_PREFIX = "/shop-pbl/v0.8/";
    /** Order status of an order that is not paid yet (the store's filter "status eq 0"). */
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int WAIT_RECEIVE = 2;
    public static final int RECEIVED = 3;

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
        int pickupType;
        String stId;
        String takerName;
        String takerPhone;
        Map<String, Object> address;
        volatile long payTime;
        volatile long shipTime;
        volatile long receiveTime;
        volatile String afterSaleId;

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
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Areas by id: {id, name, parent_id}. */
    private static final Map<Integer, Map<String, Object>> AREAS = Collections.synchronizedMap(
            new LinkedHashMap<Integer, Map<String, Object>>());
    private static final Map<String, Map<String, Object>> SELF_TAKES = Collections.synchronizedMap(
            new LinkedHashMap<String, Map<String, Object>>());
    private static final Map<String, Map<String, Object>> AFTER_SALES = Collections.synchronizedMap(
            new LinkedHashMap<String, Map<String, Object>>());
    private static volatile Map<String, Object> sContact;
    private static volatile Map<String, Object> sNotice;
    private static volatile String sReasons;
    /** Per user id: vip, gold, emoney, exp. */
    private static final Map<String, Map<String, Object>> PBL_USERS = new ConcurrentHashMap<String, Map<String, Object>>();

    private ShopStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new ShopStandIn());
        StandInServer.route(AFTER_SALE_PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                afterSaleHost(ex);
            }
        });
        StandInServer.route(PBL_PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                pblHost(ex);
            }
        });
    }

    // ---- what the stand-in holds ----

    public static synchronized void clear() {
        TAGS.clear();
        GOODS.clear();
        ADDRESSES.clear();
        ORDERS.clear();
        CALLS.clear();
        AREAS.clear();
        SELF_TAKES.clear();
        AFTER_SALES.clear();
        sContact = null;
        sNotice = null;
        sReasons = null;
        PBL_USERS.clear();
    }

    /** The after-sale and cancel reasons, joined by ";" as the after-sale service keeps them. */
    public static void setAfterSaleReasons(String reasons) {
        sReasons = reasons;
    }

    /** A user's VIP level and balances as the shop's points host reports them. */
    public static void setPblUser(long uid, int vip, double gold, double emoney, int exp) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("vip", vip);
        r.put("gold", gold);
        r.put("emoney", emoney);
        r.put("exp", exp);
        PBL_USERS.put(String.valueOf(uid), r);
    }

    /** An area of the picker; parentId 100000 is the top level. */
    public static void addArea(int id, String name, int parentId) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", id);
        a.put("name", name);
        a.put("parent_id", parentId);
        AREAS.put(id, a);
    }

    /** A pickup point, offered for every goods item. */
    public static void addSelfTake(String id, String title, String address, String contactName, String phone) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", id);
        t.put("title", title);
        t.put("address", address);
        t.put("contact_name", contactName);
        t.put("contact_phone", phone);
        t.put("enabled", true);
        SELF_TAKES.put(id, t);
    }

    public static void setSelfTakeNotice(String content, String body) {
        Map<String, Object> n = new LinkedHashMap<String, Object>();
        n.put("content", content);
        n.put("content_body", body);
        sNotice = n;
    }

    /** The seller's default contact. */
    public static void setContact(String name, String phone, String mail) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        long now = System.currentTimeMillis();
        c.put("id", "contact-1");
        c.put("name", name);
        c.put("create_time", now);
        c.put("update_time", now);
        c.put("is_default", 1);
        c.put("contact_phone", phone);
        c.put("contact_mail", mail);
        sContact = c;
    }

    /** The seller sends a paid order (only a test calls this): express orders go on the way, pickup orders reach their point. */
    public static void ship(String orderId) {
        Order order = ORDERS.get(orderId);
        if (order.status != PAID) {
            throw new IllegalStateException("order " + orderId + " is not paid");
        }
        order.shipTime = System.currentTimeMillis();
        order.status = WAIT_RECEIVE;
    }

    public static List<Map<String, Object>> afterSales() {
        synchronized (AFTER_SALES) {
            return new ArrayList<Map<String, Object>>(AFTER_SALES.values());
        }
    }

    /** What ./start shows in the shop: goods, an address, areas, a pickup point. No order is placed or paid. */
    public static void seedForStart() {
        addTag(1, "Stationery");
        addGoods("g1", "Squared notebook", 1, 25.0, 5.0, 10);
        addGoods("g2", "Fountain pen", 1, 60.0, 0, 3);
        addDefaultAddress("a1", "Alice", "13800000000", "1 Harbour Road");
        addArea(350000, "Fujian", 100000);
        addArea(350100, "Fuzhou", 350000);
        addArea(350102, "Gulou", 350100);
        addSelfTake("st1", "Front desk", "1 Harbour Road, hall", "Carol", "0591-1234567");
        setSelfTakeNotice("Bring the pickup code", "Pickup points open 9:00-18:00.");
        setContact("Shop service", "0591-7654321", "shop@example.com");
        setAfterSaleReasons("Damaged;Wrong item;No longer needed");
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
        clearDefault();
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
        Order order = ORDERS.get(orderId);
        order.status = PAID;
        order.payTime = System.currentTimeMillis();
    }

    /** How many requests a call name had: "pay_state", "pay_state/{order id}", "orders". */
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
        } else if (path.equals("address") && "POST".equals(method)) {
            saveAddress(ex, null, StandInServer.jsonBody(ex), true);
        } else if (path.equals("address")) {
            List<Object> items = new ArrayList<Object>(ADDRESSES.values());
            StandInServer.json(ex, 200, page(items, q));
        } else if (p[0].equals("address") && p.length == 2) {
            Map<String, Object> a = ADDRESSES.get(p[1]);
            if (a == null) {
                StandInServer.error(ex, 404, "STORE/ADDRESS_NOT_FOUND", "no address " + p[1]);
            } else if ("DELETE".equals(method)) {
                ADDRESSES.remove(p[1]);
                StandInServer.json(ex, 200, a);
            } else if ("PUT".equals(method) || "PATCH".equals(method)) {
                saveAddress(ex, a, StandInServer.jsonBody(ex), "PUT".equals(method));
            } else {
                StandInServer.json(ex, 200, a);
            }
        } else if (path.equals("areas")) {
            String filter = q.containsKey("$filter") ? q.get("$filter") : q.get("filter");
            long parent = filter != null && filter.startsWith("parent_id eq ")
                    ? number(filter.substring("parent_id eq ".length())) : 100000;
            List<Object> items = new ArrayList<Object>();
            synchronized (AREAS) {
                for (Map<String, Object> a : AREAS.values()) {
                    if (((Integer) a.get("parent_id")).longValue() == parent) {
                        items.add(a);
                    }
                }
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", items);
            body.put("total", items.size());
            StandInServer.json(ex, 200, body);
        } else if (p[0].equals("pay") && p.length >= 2 && "POST".equals(method)) {
            count("pay");
            Order order = ORDERS.get(p[1]);
            if (order == null) {
                StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no order " + p[1]);
            } else if (order.status != UNPAID) {
                StandInServer.error(ex, 400, "STORE/ORDER_PAID", "order " + order.id + " is paid already");
            } else {
                // a payment service that took no money: the order stays unpaid
                StandInServer.error(ex, 402, "STORE/PAY_FAILED", "no payment taken; order " + order.id + " stays unpaid");
            }
        } else if (p[0].equals("deliveries") && p.length == 3 && p[2].equals("receive")) {
            Order order = ORDERS.get(p[1]);
            if (order == null) {
                StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no order " + p[1]);
            } else if (order.status != WAIT_RECEIVE) {
                StandInServer.error(ex, 400, "STORE/ORDER_NOT_SENT", "order " + order.id + " is not on its way");
            } else {
                order.receiveTime = System.currentTimeMillis();
                order.status = RECEIVED;
                StandInServer.json(ex, 200, orderJson(order));
            }
        } else if (path.equals("after_sales") && "POST".equals(method)) {
            afterSale(ex, StandInServer.jsonBody(ex));
        } else if (path.equals("orders/info") && "POST".equals(method)) {
            Object ids = StandInServer.jsonBody(ex).get("items");
            List<Object> items = new ArrayList<Object>();
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    Order order = ORDERS.get(text(id));
                    if (order != null) {
                        items.add(orderJson(order));
                    }
                }
            }
            StandInServer.json(ex, 200, list(items, items.size()));
        } else if (path.equals("contacts/default")) {
            if (sContact == null) {
                StandInServer.error(ex, 404, "STORE/CONTACT_NOT_FOUND", "no default contact");
            } else {
                StandInServer.json(ex, 200, sContact);
            }
        } else if (p[0].equals("orders") && p.length == 3 && p[1].equals("trace")) {
            Order order = ORDERS.get(p[2]);
            if (order == null || order.pickupType != 1) {
                StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no self-pickup order " + p[2]);
                return;
            }
            List<Object> traces = new ArrayList<Object>();
            traces.add(trace(order.createTime, 1));
            if (order.shipTime > 0) {
                traces.add(trace(order.shipTime, 2));
            }
            if (order.receiveTime > 0) {
                traces.add(trace(order.receiveTime, 3));
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("code", pickupCode(order));
            body.put("traces", traces);
            StandInServer.json(ex, 200, body);
        } else if (p[0].equals("selftakes") && p.length == 3 && p[1].equals("goods")) {
            if (!GOODS.containsKey(p[2])) {
                StandInServer.error(ex, 404, "STORE/GOODS_NOT_FOUND", "no goods " + p[2]);
                return;
            }
            List<Object> items = new ArrayList<Object>();
            synchronized (SELF_TAKES) {
                items.addAll(SELF_TAKES.values());
            }
            StandInServer.json(ex, 200, page(items, q));
        } else if (path.equals("selftakes/notice")) {
            if (sNotice == null) {
                StandInServer.error(ex, 404, "STORE/NOTICE_NOT_FOUND", "no pickup notice");
            } else {
                StandInServer.json(ex, 200, sNotice);
            }
        } else if (path.equals("selftakes/lastused")) {
            lastSelfTake(ex);
        } else if (p[0].equals("orders") && "POST".equals(method) && (p.length == 1 || p[1].equals("virtual_currency"))) {
            count("orders");
            placeOrder(ex);
        } else if (path.equals("orders/my")) {
            myOrders(ex, q);
        } else if (p[0].equals("orders") && p.length == 3 && p[2].equals("pay_state")) {
            count("pay_state");
            count("pay_state/" + p[1]);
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
        Object take = body.get("self_take");
        if (!express && (!(take instanceof Map) || !SELF_TAKES.containsKey(text(((Map<String, Object>) take).get("st_id"))))) {
            StandInServer.error(ex, 400, "STORE/SELF_TAKE_REQUIRED", "no pickup point");
            return;
        }
        goods.inventory -= quantity;
        Order order = new Order(String.valueOf(NEXT_ORDER.incrementAndGet()), goods.id, quantity, addressId, amount,
                text(body.get("pay_channel")));
        order.pickupType = express ? 0 : 1;
        if (express) {
            order.address = new LinkedHashMap<String, Object>(ADDRESSES.get(addressId));
        } else {
            Map<String, Object> taker = (Map<String, Object>) take;
            order.stId = text(taker.get("st_id"));
            order.takerName = text(taker.get("user_name"));
            order.takerPhone = text(taker.get("phone_no"));
        }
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

    private static void clearDefault() {
        for (Map<String, Object> other : ADDRESSES.values()) {
            other.put("is_default", 0);
        }
    }

    private static final String[] ADDRESS_FIELDS = {"consignee", "mobile", "address", "address_geo",
            "area_code0", "area_name0", "area_code1", "area_name1", "area_code2", "area_name2", "area_code3", "area_name3"};

    /** POST (stored == null) adds, PUT replaces, PATCH changes the fields sent. */
    private static synchronized void saveAddress(HttpExchange ex, Map<String, Object> stored, Map<String, Object> body,
            boolean whole) throws IOException {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        if (stored != null) {
            a.putAll(stored);
        }
        for (String field : ADDRESS_FIELDS) {
            if (whole || body.containsKey(field)) {
                Object value = body.get(field);
                a.put(field, field.startsWith("area_code") ? (Object) (int) number(value) : value);
            }
        }
        if (text(a.get("consignee")).isEmpty() || text(a.get("mobile")).isEmpty() || text(a.get("address")).isEmpty()) {
            StandInServer.error(ex, 400, "STORE/INVALID_ARGUMENT", "consignee, mobile and address are needed");
            return;
        }
        long now = System.currentTimeMillis();
        if (stored == null) {
            a.put("id", "addr-" + NEXT_ID.getAndIncrement());
            a.put("create_time", now);
            a.put("del_flag", 0);
        }
        a.put("update_time", now);
        boolean makeDefault = number(body.get("is_default")) == 1 || ADDRESSES.isEmpty();
        if (makeDefault) {
            clearDefault();
        }
        a.put("is_default", makeDefault ? 1 : (body.containsKey("is_default") ? 0 : a.get("is_default")));
        ADDRESSES.put(text(a.get("id")), a);
        StandInServer.json(ex, stored == null ? 201 : 200, a);
    }

    /** A page of items by offset and limit (named with or without "$"). */
    private static Map<String, Object> page(List<Object> items, Map<String, String> q) {
        int offset = (int) number(q.containsKey("$offset") ? q.get("$offset") : q.get("offset"));
        int limit = (int) number(q.containsKey("$limit") ? q.get("$limit") : q.get("limit"));
        int end = limit <= 0 ? items.size() : Math.min(items.size(), offset + limit);
        return list(offset >= items.size() ? new ArrayList<Object>() : items.subList(offset, end), items.size());
    }

    /** A refund or return asked on a paid order; the order carries its after-sale id. */
    private static synchronized void afterSale(HttpExchange ex, Map<String, Object> body) throws IOException {
        Order order = ORDERS.get(text(body.get("order_id")));
        if (order == null) {
            StandInServer.error(ex, 404, "STORE/ORDER_NOT_FOUND", "no order " + body.get("order_id"));
            return;
        }
        if (order.status == UNPAID) {
            StandInServer.error(ex, 400, "STORE/ORDER_NOT_PAID", "order " + order.id + " is not paid");
            return;
        }
        if (order.afterSaleId != null) {
            StandInServer.error(ex, 400, "STORE/AFTER_SALE_EXISTS", "order " + order.id + " has an after-sale");
            return;
        }
        double amount = body.get("amount") == null ? 0 : Double.parseDouble(String.valueOf(body.get("amount")));
        if (amount < 0 || amount > order.amount + 0.001) {
            StandInServer.error(ex, 400, "STORE/AMOUNT_MISMATCH", "amount " + amount + " exceeds " + order.amount);
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", "as-" + NEXT_ID.getAndIncrement());
        a.put("biz_type", "shop2");
        a.put("order_id", order.id);
        a.put("goods_id", order.goodsId);
        a.put("sku_id", text(body.get("sku_id")));
        a.put("num", text(body.get("num")));
        a.put("type", (int) number(body.get("type")));
        a.put("amount", amount);
        a.put("order_amount", order.amount);
        a.put("reason", body.get("reason"));
        a.put("explanation", body.get("explanation"));
        a.put("express", body.get("express"));
        a.put("express_number", body.get("express_number"));
        a.put("status", 0);
        a.put("deleted", false);
        a.put("create_time", now);
        a.put("update_time", now);
        AFTER_SALES.put(text(a.get("id")), a);
        order.afterSaleId = text(a.get("id"));
        StandInServer.json(ex, 201, a);
    }

    private static Map<String, Object> trace(long time, int status) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("create_time", time);
        t.put("trace_status", status);
        return t;
    }

    private static String pickupCode(Order order) {
        return order.shipTime > 0 ? String.valueOf(100000 + Math.abs(order.id.hashCode()) % 900000) : "";
    }

    /** The pickup point and taker of the latest pickup order. */
    private static void lastSelfTake(HttpExchange ex) throws IOException {
        List<Order> all = orders();
        for (int i = all.size() - 1; i >= 0; i--) {
            Order order = all.get(i);
            if (order.pickupType == 1 && SELF_TAKES.containsKey(order.stId)) {
                Map<String, Object> last = new LinkedHashMap<String, Object>();
                last.put("orders_id", order.id);
                last.put("user_name", order.takerName);
                last.put("phone_no", order.takerPhone);
                last.put("self_take", SELF_TAKES.get(order.stId));
                StandInServer.json(ex, 200, last);
                return;
            }
        }
        StandInServer.error(ex, 404, "STORE/SELF_TAKE_NOT_FOUND", "no pickup order yet");
    }

    /** {biz}/after_sales/my (my after-sales), PATCH {biz}/after_sales/{id} (its status), {biz}/reasons/client. */
    private static void afterSaleHost(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring(AFTER_SALE_PREFIX.length());
        String[] p = path.split("/");
        if (path.equals("after_sales/my")) {
            List<Object> items = new ArrayList<Object>();
            List<Map<String, Object>> all = afterSales();
            for (int i = all.size() - 1; i >= 0; i--) {
                items.add(all.get(i));
            }
            Map<String, String> q = StandInServer.query(ex);
            Map<String, Object> body = page(items, q);
            body.put("is_end", ((List<?>) body.get("items")).size() + (int) number(q.get("$offset")) >= items.size());
            StandInServer.json(ex, 200, body);
        } else if (p[0].equals("after_sales") && p.length == 2) {
            Map<String, Object> a = AFTER_SALES.get(p[1]);
            if (a == null) {
                StandInServer.error(ex, 404, "AFTERSALE/NOT_FOUND", "no after-sale " + p[1]);
            } else if ("PATCH".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                if (body.get("status") == null) {
                    StandInServer.error(ex, 400, "AFTERSALE/INVALID_ARGUMENT", "status is needed");
                    return;
                }
                a.put("status", (int) number(body.get("status")));
                a.put("update_time", System.currentTimeMillis());
                StandInServer.json(ex, 200, a);
            } else {
                StandInServer.json(ex, 200, a);
            }
        } else if (path.equals("reasons/client") && sReasons != null) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", "reasons-shop2");
            r.put("biz_type", "shop2");
            r.put("is_default", 1);
            r.put("reasons", sReasons);
            r.put("deleted", false);
            StandInServer.json(ex, 200, r);
        } else {
            StandInServer.error(ex, 404, "AFTERSALE/NOT_FOUND", method + " " + path);
        }
    }

    /** GET {org}/data?uid=&field=a,b: the user's points record, the asked fields only. */
    private static void pblHost(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PBL_PREFIX.length());
        String[] p = path.split("/");
        Map<String, String> q = StandInServer.query(ex);
        if (p.length != 2 || !p[1].equals("data") || q.get("uid") == null) {
            StandInServer.error(ex, 404, "PBL/NOT_FOUND", ex.getRequestMethod() + " " + path);
            return;
        }
        Map<String, Object> stored = PBL_USERS.get(q.get("uid"));
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String fields = q.get("field");
        for (String field : new String[]{"vip", "gold", "emoney", "exp"}) {
            if (fields == null || ("," + fields + ",").contains("," + field + ",")) {
                result.put(field, stored == null ? 0 : stored.get(field));
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("result", result);
        StandInServer.json(ex, 200, body);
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
        line.put("goods_name", goods == null ? "" : goods.name);
        line.put("sku_id", goods == null ? "" : goods.skuId());
        line.put("quantity", order.quantity);
        if (goods != null) {
            Map<String, Object> price = new LinkedHashMap<String, Object>();
            price.put("currency", "CHANNEL_CASH");
            price.put("price", goods.price);
            price.put("new_price", goods.price);
            line.put("price", Collections.singletonList(price));
        }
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
        o.put("shipfee", goods == null || order.pickupType == 1 ? 0.0 : goods.shipFee);
        o.put("pickup_type", order.pickupType);
        o.put("after_sale_flag", order.afterSaleId == null ? 0 : 1);
        o.put("after_sale_id", order.afterSaleId);
        Map<String, Object> pay = new LinkedHashMap<String, Object>();
        pay.put("order_id", order.id);
        pay.put("pay_channel", order.payChannel);
        pay.put("pay_time", order.payTime);
        pay.put("amount", order.amount);
        o.put("pay", pay);
        if (order.address != null) {
            Map<String, Object> delivery = new LinkedHashMap<String, Object>();
            delivery.put("consignee", order.address.get("consignee"));
            delivery.put("mobile", order.address.get("mobile"));
            delivery.put("address", text(order.address.get("area_name1")) + text(order.address.get("area_name2"))
                    + text(order.address.get("area_name3")) + text(order.address.get("address")));
            delivery.put("delivery_time", order.shipTime);
            delivery.put("arrival_time", order.receiveTime);
            o.put("delivery", delivery);
        } else if (order.pickupType == 1) {
            Map<String, Object> take = SELF_TAKES.get(order.stId);
            Map<String, Object> st = new LinkedHashMap<String, Object>();
            st.put("st_id", order.stId);
            st.put("title", take == null ? "" : take.get("title"));
            st.put("address", take == null ? "" : take.get("address"));
            st.put("user_name", order.takerName);
            st.put("phone_no", order.takerPhone);
            st.put("code", pickupCode(order));
            st.put("stored_time", order.shipTime);
            st.put("draw_time", order.receiveTime);
            o.put("self_take", st);
        }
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
