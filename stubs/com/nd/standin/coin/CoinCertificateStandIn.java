// Stand-in for the coin certificate server of com.nd.ele.android.coin.certificate (the "ecoupon_host" of
// com.nd.sdp.component.elearning-coin-certificate): the certificates a user holds, searched by status and paged, those
// usable for an object (a course, a train, ...), and using one on an object, held in memory. Served by StandInServer
// under /coin-certificate/ (service.json: ecoupon_host = http://127.0.0.1:18093/coin-certificate).
package com.nd.standin.coin;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A certificate given to a user is usable (use status 0) until its use end time, on the object it is limited to
 * (or on any object of the limit's type when it names no object); once used on an object its use status is 1.
 * Certificates belong to the user whose token signs the request (0 when nobody is signed in); the page uses one by
 * the coin_certificate_id it lists.
 */
public final class CoinCertificateStandIn implements HttpHandler {

    public static final String ROOT = "/coin-certificate";
    private static final String USER_CERTIFICATES = ROOT + "/v1/user_coin_certificates/";

    private static final int UNUSED = 0;
    private static final int USED = 1;

    /** A certificate held by a user. */
    private static final class Held {
        final String id;
        final long uid;
        final String name;
        final String objectType;
        final String objectId;
        final String objectName;
        final long receiveTime = System.currentTimeMillis();
        final long useEnd;
        int useStatus = UNUSED;
        String usedOnType;
        String usedOnId;
        String usedOnName;
        long useTime;

        Held(String id, long uid, String name, String objectType, String objectId, String objectName, long useEnd) {
            this.id = id;
            this.uid = uid;
            this.name = name;
            this.objectType = objectType;
            this.objectId = objectId;
            this.objectName = objectName;
            this.useEnd = useEnd;
        }
    }

    private static final Map<String, Held> HELD = Collections.synchronizedMap(new LinkedHashMap<String, Held>());

    private CoinCertificateStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new CoinCertificateStandIn());
    }

    public static void clear() {
        HELD.clear();
    }

    /**
     * Gives a user a certificate limited to an object (objectId null: any object of the type), usable until useEnd.
     */
    public static void give(long uid, String name, String objectType, String objectId, String objectName, long useEnd) {
        synchronized (HELD) {
            String id = "ucc" + (HELD.size() + 1);
            HELD.put(id, new Held(id, uid, name, objectType, objectId, objectName, useEnd));
        }
    }

    /** What ./start shows: a certificate of the signed-in user's for the course "Radar plotting". */
    public static void seedForStart(long uid) {
        give(uid, "Radar plotting unlock", "business_course", "cc-lock", "Radar plotting",
                System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        long uid = StandInCaller.uid(ex);
        if ("POST".equals(method) && path.equals(USER_CERTIFICATES + "search")) {
            search(ex, StandInServer.jsonBody(ex), uid);
        } else if ("GET".equals(method) && path.equals(USER_CERTIFICATES + "available")) {
            Map<String, String> query = StandInServer.query(ex);
            available(ex, query.get("object_type"), query.get("object_id"), uid);
        } else if ("PUT".equals(method) && path.startsWith(USER_CERTIFICATES) && path.endsWith("/use")) {
            use(ex, path.substring(USER_CERTIFICATES.length(), path.length() - "/use".length()),
                    StandInServer.jsonBody(ex), uid);
        } else {
            StandInServer.error(ex, 404, "COIN/API_NOT_FOUND", method + " " + path);
        }
    }

    /** The user's certificates, of the asked use status (0 all, 1 usable, 2 used), paged by page and size. */
    private static void search(HttpExchange ex, Map<String, Object> body, long uid) throws IOException {
        int status = number(body.get("status"), 0);
        int page = number(body.get("page"), 0);
        int size = number(body.get("size"), 10);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (HELD) {
            for (Held held : HELD.values()) {
                if (held.uid == uid && (status == 0 || (status == 1) == usable(held))) {
                    found.add(json(held));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("items", found.subList(Math.min(page * size, found.size()), Math.min((page + 1) * size, found.size())));
        result.put("total", found.size());
        StandInServer.json(ex, 200, result);
    }

    /** The user's certificates usable on the object. */
    private static void available(HttpExchange ex, String objectType, String objectId, long uid) throws IOException {
        if (objectType == null || objectId == null) {
            StandInServer.error(ex, 400, "COIN/INVALID_ARGUMENT", "object_type and object_id are required");
            return;
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (HELD) {
            for (Held held : HELD.values()) {
                if (held.uid == uid && usable(held) && fits(held, objectType, objectId)) {
                    found.add(json(held));
                }
            }
        }
        StandInServer.json(ex, 200, found);
    }

    private static void use(HttpExchange ex, String id, Map<String, Object> body, long uid) throws IOException {
        Held held = HELD.get(id);
        String type = (String) body.get("use_object_type");
        String objectId = (String) body.get("use_object_id");
        if (held == null || held.uid != uid) {
            StandInServer.error(ex, 404, "COIN/CERTIFICATE_NOT_FOUND", "no certificate " + id);
        } else if (!usable(held) || type == null || objectId == null || !fits(held, type, objectId)) {
            StandInServer.error(ex, 403, "COIN/CERTIFICATE_NOT_USABLE", "certificate " + id + " is not usable there");
        } else {
            held.useStatus = USED;
            held.usedOnType = type;
            held.usedOnId = objectId;
            held.usedOnName = (String) body.get("use_object_name");
            held.useTime = System.currentTimeMillis();
            StandInServer.json(ex, 200, held.id);
        }
    }

    private static boolean usable(Held held) {
        return held.useStatus == UNUSED && System.currentTimeMillis() < held.useEnd;
    }

    private static boolean fits(Held held, String objectType, String objectId) {
        return held.objectType.equals(objectType) && (held.objectId == null || held.objectId.equals(objectId));
    }

    private static Map<String, Object> json(Held held) {
        Map<String, Object> certificate = new LinkedHashMap<String, Object>();
        certificate.put("id", held.id);
        certificate.put("name", held.name);
        certificate.put("limit_object_type", held.objectType);
        certificate.put("limit_object_id", held.objectId);
        certificate.put("limit_object_name", held.objectName);
        certificate.put("allow_use_start_time", time(held.receiveTime));
        certificate.put("allow_use_end_time", time(held.useEnd));
        certificate.put("use_status", held.useStatus);
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("coin_certificate_id", held.id);
        json.put("coin_certificate_vo", certificate);
        json.put("receive_user_id", held.uid);
        json.put("receive_time", time(held.receiveTime));
        json.put("server_time", time(System.currentTimeMillis()));
        json.put("use_status", held.useStatus);
        json.put("use_object_type", held.usedOnType);
        json.put("use_object_id", held.usedOnId);
        json.put("use_object_name", held.usedOnName);
        json.put("use_time", held.useTime == 0 ? null : time(held.useTime));
        return json;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    private static int number(Object value, int otherwise) {
        return value instanceof Number ? ((Number) value).intValue() : otherwise;
    }
}
