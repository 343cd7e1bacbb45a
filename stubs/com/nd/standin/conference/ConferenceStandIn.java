// Stand-in for the conference server of com.nd.android.syncdoc / com.nd.conference / com.nd.vote (conferences, a
// user's conference list, joining and leaving, binding the media room, the QR code, the members present, voice and
// SMS reminders, the shared-file session, document conversion, the shown file, assisting, and votes: list, detail,
// create, cast, end) and the IM tools server's function menus (which calls and conferences a user may use), held
// in memory. Served by StandInServer under /conference/api/ and /im-tools/v0.1/ (service.json: ConferenceHostURL
// and ConferenceAppMenuHostURL of com.nd.social.videoconference).
package com.nd.standin.conference;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A conference gets a numeric id; its creator is its first member, and "my conferences" lists those a user
 * created or joined, newest first. Joining (add) puts the caller among the members present, leaving (out) takes them
 * out; the actions inside a conference (binding, reminders, files, assisting, votes) are refused (403) to a user not
 * present. A vote is put to the members present when it is created; each of them may cast it once (1 for, 2
 * against) while it is open (409 to others, 403 once ended); only its creator ends it. The menus are the
 * organization's configuration, set with setMenus.
 */
public final class ConferenceStandIn implements HttpHandler {

    public static final String CONFERENCE_PREFIX = "/conference/api/";
    public static final String MENU_PREFIX = "/im-tools/v0.1/";
    /** Menu urls as the app matches them: a conference ("create"), a video call, a voice call. */
    public static final String MENU_CONFERENCE = "cmp://com.nd.social.videoconference/create";
    public static final String MENU_VIDEO = "cmp://com.nd.social.videoconference/videochat";
    public static final String MENU_VOICE = "cmp://com.nd.social.videoconference/voicechat";

    /** A conference. */
    public static final class Conference {
        public final String id;
        public final String name;
        public final long creator;
        public final String notifyGid;
        final List<Long> members = new ArrayList<Long>();
        final long createTime = System.currentTimeMillis();
        /** The members in the conference now: uid to their member entry. */
        final Map<Long, Map<String, Object>> present = new LinkedHashMap<Long, Map<String, Object>>();
        final List<Map<String, Object>> votes = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> reminders = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        String vconfId;
        String vconfUri;
        /** The file shown and who shows it (changefile / assist), null when none. */
        Map<String, Object> cooperate;
        long assistant;
        String csSession;
        long csExpire;

        Conference(String id, String name, long creator, String notifyGid) {
            this.id = id;
            this.name = name;
            this.creator = creator;
            this.notifyGid = notifyGid;
            members.add(creator);
        }
    }

    private static final List<Conference> CONFERENCES = new ArrayList<Conference>();
    private static final List<String> MENUS = new ArrayList<String>();
    private static long sNextId = 100001;
    private static int sNextVote = 1;
    private static final long CS_SESSION_LIFE = 3600 * 1000L;

    private ConferenceStandIn() {
    }

    public static void install() {
        ConferenceStandIn handler = new ConferenceStandIn();
        StandInServer.route(CONFERENCE_PREFIX, handler);
        StandInServer.route(MENU_PREFIX, handler);
    }

    public static synchronized void clear() {
        CONFERENCES.clear();
        MENUS.clear();
    }

    /** The function menus the server hands out (urls such as MENU_VIDEO). */
    public static synchronized void setMenus(String... urls) {
        MENUS.clear();
        for (String url : urls) {
            MENUS.add(url);
        }
    }

    /** A conference a user created; returns its id. */
    public static synchronized String addConference(String name, long creator) {
        Conference conference = new Conference(String.valueOf(sNextId++), name, creator, null);
        CONFERENCES.add(conference);
        return conference.id;
    }

    /** The reminders sent in a conference: maps of kind ("voice", "sms"), tel, name and sender uid. */
    public static synchronized List<Map<String, Object>> reminders(String cid) {
        Conference conference = find(cid);
        return conference == null ? new ArrayList<Map<String, Object>>()
                : new ArrayList<Map<String, Object>>(conference.reminders);
    }

    public static synchronized List<Conference> conferences() {
        return new ArrayList<Conference>(CONFERENCES);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        long uid = StandInCaller.uid(ex);
        synchronized (ConferenceStandIn.class) {
            if (path.startsWith(MENU_PREFIX)) {
                if (path.equals(MENU_PREFIX + "menus") && uid != 0) {
                    List<Object> items = new ArrayList<Object>();
                    for (String url : MENUS) {
                        Map<String, Object> item = new LinkedHashMap<String, Object>();
                        item.put("code", url.substring(url.lastIndexOf('/') + 1));
                        item.put("name", url.substring(url.lastIndexOf('/') + 1));
                        item.put("url", url);
                        items.add(item);
                    }
                    Map<String, Object> body = new LinkedHashMap<String, Object>();
                    body.put("items", items);
                    StandInServer.json(ex, 200, body);
                } else {
                    StandInServer.error(ex, uid == 0 ? 401 : 404, "IMTOOLS/API_NOT_FOUND", method + " " + path);
                }
                return;
            }
            String[] p = path.substring(CONFERENCE_PREFIX.length()).replaceAll("^/+|/+$", "").split("/+");
            boolean qrCode = p.length == 3 && p[0].equals("conferences") && p[2].equals("qrcode");
            if (uid == 0 && !qrCode) {
                // the QR code is an image the image loader fetches unsigned
                StandInServer.error(ex, 401, "CONF/AUTH_INVALID_TOKEN", "not signed in");
            } else if (p[0].equals("conferences") && p.length == 1 && "POST".equals(method)) {
                Map<String, Object> body = StandInServer.jsonBody(ex);
                String name = body.get("name") == null ? "" : String.valueOf(body.get("name")).trim();
                if (name.isEmpty()) {
                    StandInServer.error(ex, 400, "CONF/INVALID_ARGUMENT", "no name");
                    return;
                }
                Conference conference = new Conference(String.valueOf(sNextId++), name, uid,
                        body.get("notify_gid") == null ? null : String.valueOf(body.get("notify_gid")));
                CONFERENCES.add(conference);
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("conference_id", conference.id);
                StandInServer.json(ex, 201, result);
            } else if (p[0].equals("conferences") && p.length == 2 && p[1].equals("my")) {
                Map<String, String> q = StandInServer.query(ex);
                int offset = (int) number(q.get("$offset"), 0);
                int limit = (int) number(q.get("$limit"), 10);
                List<Object> items = new ArrayList<Object>();
                List<Conference> mine = new ArrayList<Conference>();
                for (int i = CONFERENCES.size() - 1; i >= 0; i--) {
                    if (CONFERENCES.get(i).members.contains(uid)) {
                        mine.add(CONFERENCES.get(i));
                    }
                }
                for (int i = offset; i < mine.size() && items.size() < limit; i++) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("conference", json(mine.get(i)));
                    item.put("operation_time", time(mine.get(i).createTime));
                    item.put("type", mine.get(i).creator == uid ? 0 : 1);
                    item.put("result", 0);
                    items.add(item);
                }
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("count", mine.size());
                body.put("items", items);
                StandInServer.json(ex, 200, body);
            } else if (p[0].equals("conferences") && p.length == 3 && p[1].equals("actions") && p[2].equals("convert")
                    && "POST".equals(method)) {
                convert(ex, uid);
            } else if (p[0].equals("conferences") && p.length >= 3) {
                Conference conference = find(p[1]);
                if (conference == null) {
                    StandInServer.error(ex, 404, "CONF/CONFERENCE_NOT_FOUND", "no conference " + p[1]);
                } else {
                    inConference(ex, method, conference, p, uid);
                }
            } else if (p[0].equals("votes") && p.length >= 2) {
                boolean list = p[1].equals("conferences");
                Conference conference = find(list && p.length == 3 ? p[2] : p[1]);
                if (conference == null) {
                    StandInServer.error(ex, 404, "CONF/CONFERENCE_NOT_FOUND", "no conference " + p[p.length - 1]);
                } else if (list && p.length == 3 && "GET".equals(method)) {
                    voteList(ex, conference, uid);
                } else if (!list) {
                    vote(ex, method, conference, p, uid);
                } else {
                    StandInServer.error(ex, 404, "CONF/API_NOT_FOUND", method + " " + ex.getRequestURI());
                }
            } else {
                StandInServer.error(ex, 404, "CONF/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    /** The routes under conferences/{cid}/. */
    private static void inConference(HttpExchange ex, String method, Conference conference, String[] p, long uid)
            throws IOException {
        String action = p[2];
        if (action.equals("add") && p.length == 3 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            Map<String, Object> member = new LinkedHashMap<String, Object>();
            member.put("conference_id", conference.id);
            member.put("user_id", String.valueOf(uid));
            member.put("type", uid == conference.creator ? "0" : "1");
            member.put("add_time", time(System.currentTimeMillis()));
            member.put("plat", body.get("plat") == null ? "android" : String.valueOf(body.get("plat")));
            member.put("seqno", (int) number(String.valueOf(body.get("seqno")), 0));
            conference.present.put(uid, member);
            if (!conference.members.contains(uid)) {
                conference.members.add(uid);
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("confdetail", json(conference));
            info.put("cooperate_info", conference.cooperate);
            info.put("members", new ArrayList<Object>(conference.present.values()));
            StandInServer.json(ex, 200, info);
        } else if (action.equals("qrcode") && p.length == 3 && "GET".equals(method)) {
            qrCode(ex, conference);
        } else if (!conference.present.containsKey(uid)) {
            StandInServer.error(ex, 403, "CONF/NOT_IN_CONFERENCE", "user " + uid + " is not in conference "
                    + conference.id);
        } else if (action.equals("out") && p.length == 4 && "DELETE".equals(method)) {
            conference.present.remove(uid);
            if (conference.assistant == uid) {
                conference.assistant = 0;
                conference.cooperate = null;
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("conference_id", conference.id);
            StandInServer.json(ex, 200, result);
        } else if (action.equals("binding") && p.length == 3 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            conference.vconfId = body.get("vconf_id") == null ? null : String.valueOf(body.get("vconf_id"));
            conference.vconfUri = body.get("vconf_uri") == null ? null : String.valueOf(body.get("vconf_uri"));
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("conference_id", Long.parseLong(conference.id));
            result.put("vconf_id", conference.vconfId);
            result.put("vconf_uri", conference.vconfUri);
            StandInServer.json(ex, 200, result);
        } else if (action.equals("members") && p.length == 3 && "GET".equals(method)) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("count", conference.present.size());
            result.put("items", new ArrayList<Object>(conference.present.values()));
            StandInServer.json(ex, 200, result);
        } else if ((action.equals("remind") || action.equals("sms")) && p.length == 3 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String tel = body.get("tel") == null ? "" : String.valueOf(body.get("tel")).trim();
            if (tel.isEmpty()) {
                StandInServer.error(ex, 400, "CONF/INVALID_ARGUMENT", "no tel");
                return;
            }
            Map<String, Object> reminder = new LinkedHashMap<String, Object>();
            reminder.put("conference_id", conference.id);
            reminder.put("kind", action.equals("remind") ? "voice" : "sms");
            reminder.put("tel", tel);
            reminder.put("name", body.get("name"));
            reminder.put("app_name", body.get("app_name"));
            reminder.put("type", body.get("type"));
            reminder.put("sender", uid);
            conference.reminders.add(reminder);
            StandInServer.json(ex, 200, reminder);
        } else if (action.equals("cs_sessions") && p.length == 3 && "GET".equals(method)) {
            long now = System.currentTimeMillis();
            if (conference.csSession == null || conference.csExpire <= now) {
                conference.csSession = UUID.randomUUID().toString();
                conference.csExpire = now + CS_SESSION_LIFE;
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("session", conference.csSession);
            result.put("expire_at", conference.csExpire);
            result.put("path", "/conference/" + conference.id);
            StandInServer.json(ex, 200, result);
        } else if ((action.equals("changefile") || action.equals("assist")) && p.length == 3
                && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            if (action.equals("changefile") && conference.assistant != 0 && conference.assistant != uid) {
                StandInServer.error(ex, 403, "CONF/NOT_ASSISTANT", "user " + conference.assistant + " shows the file");
                return;
            }
            Map<String, Object> cooperate = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"convid", "dentryid", "filename", "md5", "organizer", "seqno",
                    "sessionid"}) {
                cooperate.put(key, body.get(key) == null ? null : String.valueOf(body.get(key)));
            }
            conference.cooperate = cooperate;
            conference.assistant = uid;
            StandInServer.json(ex, 200, cooperate);
        } else if (action.equals("quitassist") && p.length == 3 && "POST".equals(method)) {
            StandInServer.body(ex);
            if (conference.assistant != uid) {
                StandInServer.error(ex, 403, "CONF/NOT_ASSISTANT", "user " + uid + " is not assisting");
                return;
            }
            conference.assistant = 0;
            conference.cooperate = null;
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("conference_id", conference.id);
            StandInServer.json(ex, 200, result);
        } else {
            StandInServer.error(ex, 404, "CONF/API_NOT_FOUND", method + " " + ex.getRequestURI());
        }
    }

    /** A shared document converted for display: kept among the conference's files. */
    private static void convert(HttpExchange ex, long uid) throws IOException {
        Map<String, Object> body = StandInServer.jsonBody(ex);
        Conference conference = find(String.valueOf(body.get("conference_id")));
        if (conference == null) {
            StandInServer.error(ex, 404, "CONF/CONFERENCE_NOT_FOUND", "no conference " + body.get("conference_id"));
            return;
        }
        if (!conference.present.containsKey(uid)) {
            StandInServer.error(ex, 403, "CONF/NOT_IN_CONFERENCE", "user " + uid + " is not in conference "
                    + conference.id);
            return;
        }
        if (body.get("dentry_id") == null) {
            StandInServer.error(ex, 400, "CONF/INVALID_ARGUMENT", "no dentry_id");
            return;
        }
        Map<String, Object> file = new LinkedHashMap<String, Object>();
        file.put("dentry_id", String.valueOf(body.get("dentry_id")));
        file.put("name", body.get("name"));
        file.put("md5", body.get("md5"));
        conference.files.add(file);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("status", "converted");
        result.put("dentry_id", file.get("dentry_id"));
        StandInServer.json(ex, 200, result);
    }

    /** A PNG of the QR code that carries the conference's number. */
    private static void qrCode(HttpExchange ex, Conference conference) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(conference.id, BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            StandInServer.error(ex, 500, "CONF/QRCODE_FAILED", String.valueOf(e));
            return;
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void voteList(HttpExchange ex, Conference conference, long uid) throws IOException {
        if (!conference.members.contains(uid)) {
            StandInServer.error(ex, 403, "CONF/NOT_MEMBER", "user " + uid + " is not a member of " + conference.id);
            return;
        }
        Map<String, String> q = StandInServer.query(ex);
        int offset = (int) number(q.get("$offset"), 0);
        int limit = (int) number(q.get("$limit"), 10);
        List<Object> items = new ArrayList<Object>();
        for (int i = conference.votes.size() - 1 - offset; i >= 0 && items.size() < limit; i--) {
            items.add(voteJson(conference.votes.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("count", conference.votes.size());
        body.put("items", items);
        StandInServer.json(ex, 200, body);
    }

    /** votes/{cid} (POST creates) and votes/{cid}/{record_id} (GET, PUT casts, DELETE ends). */
    @SuppressWarnings("unchecked")
    private static void vote(HttpExchange ex, String method, Conference conference, String[] p, long uid)
            throws IOException {
        if (p.length == 2 && "POST".equals(method)) {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            String text = body.get("text") == null ? "" : String.valueOf(body.get("text")).trim();
            if (!conference.present.containsKey(uid)) {
                StandInServer.error(ex, 403, "CONF/NOT_IN_CONFERENCE", "user " + uid + " is not in conference "
                        + conference.id);
                return;
            }
            if (text.isEmpty()) {
                StandInServer.error(ex, 400, "CONF/INVALID_ARGUMENT", "no text");
                return;
            }
            Map<String, Object> vote = new LinkedHashMap<String, Object>();
            vote.put("record_id", sNextVote++);
            vote.put("text", text);
            vote.put("vote_time", time(System.currentTimeMillis()));
            vote.put("valid", 1);
            List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
            for (Long member : conference.present.keySet()) {
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("uid", member);
                result.put("vote_result", 0);
                results.add(result);
            }
            vote.put("results", results);
            vote.put("creator_device", body.get("creator_device"));
            vote.put("creator_uid", String.valueOf(uid));
            conference.votes.add(vote);
            StandInServer.json(ex, 201, voteJson(vote));
            return;
        }
        Map<String, Object> vote = null;
        if (p.length == 3) {
            for (Map<String, Object> v : conference.votes) {
                if (String.valueOf(v.get("record_id")).equals(p[2])) {
                    vote = v;
                }
            }
        }
        if (p.length != 3 || !("GET".equals(method) || "PUT".equals(method) || "DELETE".equals(method))) {
            StandInServer.error(ex, 404, "CONF/API_NOT_FOUND", method + " " + ex.getRequestURI());
        } else if (vote == null) {
            StandInServer.error(ex, 404, "CONF/VOTE_NOT_FOUND", "no vote " + p[2] + " in conference " + conference.id);
        } else if (!conference.members.contains(uid)) {
            StandInServer.error(ex, 403, "CONF/NOT_MEMBER", "user " + uid + " is not a member of " + conference.id);
        } else if ("GET".equals(method)) {
            StandInServer.json(ex, 200, voteJson(vote));
        } else if (((Number) vote.get("valid")).intValue() == 0) {
            StandInServer.error(ex, 403, "CONF/VOTE_ENDED", "vote " + p[2] + " has ended");
        } else if ("DELETE".equals(method)) {
            if (!String.valueOf(uid).equals(vote.get("creator_uid"))) {
                StandInServer.error(ex, 403, "CONF/NOT_VOTE_CREATOR", "only its creator ends vote " + p[2]);
                return;
            }
            vote.put("valid", 0);
            StandInServer.json(ex, 200, voteJson(vote));
        } else {
            Map<String, Object> body = StandInServer.jsonBody(ex);
            int choice = (int) number(String.valueOf(body.get("vote_result")), 0);
            Map<String, Object> mine = null;
            for (Map<String, Object> result : (List<Map<String, Object>>) vote.get("results")) {
                if (((Number) result.get("uid")).longValue() == uid) {
                    mine = result;
                }
            }
            if (mine == null || ((Number) mine.get("vote_result")).intValue() != 0) {
                StandInServer.error(ex, 409, "CONF/VOTE_NO_PERMISSION", mine == null ? "user " + uid
                        + " may not cast vote " + p[2] : "user " + uid + " has cast vote " + p[2]);
            } else if (choice != 1 && choice != 2) {
                StandInServer.error(ex, 400, "CONF/INVALID_ARGUMENT", "vote_result must be 1 or 2");
            } else {
                mine.put("vote_result", choice);
                StandInServer.json(ex, 200, voteJson(vote));
            }
        }
    }

    private static Map<String, Object> voteJson(Map<String, Object> vote) {
        Map<String, Object> json = new LinkedHashMap<String, Object>(vote);
        json.put("servertime", time(System.currentTimeMillis()));
        return json;
    }

    private static Conference find(String cid) {
        for (Conference conference : CONFERENCES) {
            if (conference.id.equals(cid)) {
                return conference;
            }
        }
        return null;
    }

    private static Map<String, Object> json(Conference conference) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("conference_id", conference.id);
        result.put("name", conference.name);
        result.put("creator_uid", String.valueOf(conference.creator));
        result.put("notify_gid", conference.notifyGid);
        result.put("create_time", time(conference.createTime));
        result.put("vconf_id", conference.vconfId);
        result.put("vconf_uri", conference.vconfUri);
        return result;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(millis));
    }

    private static long number(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
