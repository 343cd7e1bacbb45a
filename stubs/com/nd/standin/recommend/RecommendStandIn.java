// Stand-in for the recommend server of com.nd.sdp.android.module.fine (the "erecommend_host" of
// com.nd.sdp.component.elearning-recommend: recommended course groups, tags and banners), held in memory. Served by
// StandInServer under /recommend/ (service.json: erecommend_host = http://127.0.0.1:18093/recommend).
package com.nd.standin.recommend;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommended groups (a titled channel of one custom type, e.g. auxo-open-course) with their courses, in the order
 * they were added. The stand-in holds no tags or banners, so it lists none.
 */
public final class RecommendStandIn implements HttpHandler {

    public static final String ROOT = "/recommend";
    private static final String API = ROOT + "/v1/recommends/";

    /** A recommended group as the stand-in keeps it. */
    private static final class Group {
        final String id;
        final String title;
        final String customType;
        final List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();

        Group(String id, String title, String customType) {
            this.id = id;
            this.title = title;
            this.customType = customType;
        }
    }

    private static final Map<String, Group> GROUPS = Collections.synchronizedMap(new LinkedHashMap<String, Group>());

    private RecommendStandIn() {
    }

    public static void install() {
        StandInServer.route(API, new RecommendStandIn());
    }

    public static void clear() {
        GROUPS.clear();
    }

    public static void addGroup(String id, String title, String customType) {
        GROUPS.put(id, new Group(id, title, customType));
    }

    public static void addContent(String groupId, String id, String title, long userCount) {
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("id", id);
        content.put("title", title);
        content.put("user_count", userCount);
        synchronized (GROUPS) {
            GROUPS.get(groupId).contents.add(content);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 405, "RECOMMEND/METHOD_NOT_ALLOWED", ex.getRequestMethod() + " " + path);
        } else if ((API + "courses").equals(path)) {
            List<Map<String, Object>> infos = new ArrayList<Map<String, Object>>();
            synchronized (GROUPS) {
                for (Group group : GROUPS.values()) {
                    Map<String, Object> config = new LinkedHashMap<String, Object>();
                    config.put("id", group.id);
                    config.put("title", group.title);
                    config.put("custom_type", group.customType);
                    Map<String, Object> info = new LinkedHashMap<String, Object>();
                    info.put("recommend_config", config);
                    info.put("recommend_content_list", new ArrayList<Map<String, Object>>(group.contents));
                    infos.add(info);
                }
            }
            StandInServer.json(ex, 200, infos);
        } else if ((API + "tags").equals(path) || (API + "banners").equals(path)) {
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("items", new ArrayList<Object>());
            body.put("count", 0);
            StandInServer.json(ex, 200, body);
        } else {
            StandInServer.error(ex, 404, "RECOMMEND/API_NOT_FOUND", ex.getRequestMethod() + " " + path);
        }
    }
}
