// Stand-in for the conference server of com.nd.android.syncdoc / com.nd.conference (conferences and a user's
// conference list) and the IM tools server's function menus (which calls and conferences a user may use), held
// in memory. Served by StandInServer under /conference/api/ and /im-tools/v0.1/ (service.json: ConferenceHostURL
// and ConferenceAppMenuHostURL of com.nd.social.videoconference).
package com.nd.standin.conference;

import com.nd.standin.server.StandInCaller;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A conference gets a numeric id; its creator is its first member, and "my conferences" lists those a user
 * created or belongs to, newest first. The menus are the organization's configuration, set with setMenus.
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
            if (uid == 0) {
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
            } else {
                StandInServer.error(ex, 404, "CONF/API_NOT_FOUND", method + " " + ex.getRequestURI());
            }
        }
    }

    private static Map<String, Object> json(Conference conference) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("conference_id", conference.id);
        result.put("name", conference.name);
        result.put("creator_uid", String.valueOf(conference.creator));
        result.put("notify_gid", conference.notifyGid);
        result.put("create_time", time(conference.createTime));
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
