// Stand-in for the learning hub's servers of com.nd.sdp.android.module.mutual (the "elearning2_gateway" and
// "elearning2_net" of com.nd.hy.elearning, read by MutualComponent into Config.PLATFORM): the channels an admin set
// for a project, which the hub reads for its tabs and its study tab for its sub-tabs (each channel's page then asks
// its own server: my study, compulsory, ...), and the older API's user check and floating icon. Served by
// StandInServer under /elearning2/ (service.json: elearning2_gateway = http://127.0.0.1:18093/elearning2/gateway,
// elearning2_net = http://127.0.0.1:18093/elearning2/net).
package com.nd.standin.elearning;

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
 * gateway: GET /v1/projects/{project_id}/channels and /study_types: the project's channels in the order added;
 * net: GET /v1/projects/{project_id}/user_check?type= and /float_icon (the project has none).
 */
public final class ChannelStandIn implements HttpHandler {

    public static final String ROOT = "/elearning2";

    private static final Map<String, List<Map<String, Object>>> CHANNELS =
            Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());

    private ChannelStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new ChannelStandIn());
    }

    public static void clear() {
        CHANNELS.clear();
    }

    /**
     * A channel of the project, as the admin sets it: type names the channel ("mystudy2", "forcestudy2", a channel
     * key such as "emylearn", "recommend2", ...; "type$page" gives the channel's page), showType 0 or 2 shows it
     * among the study tab's sub-tabs too.
     */
    public static void addChannel(String projectId, String type, String title, int showType) {
        Map<String, Object> channel = new LinkedHashMap<String, Object>();
        channel.put("type", type);
        channel.put("title", title);
        channel.put("alias", title);
        channel.put("show_type", showType);
        synchronized (CHANNELS) {
            List<Map<String, Object>> channels = CHANNELS.get(projectId);
            if (channels == null) {
                channels = new ArrayList<Map<String, Object>>();
                CHANNELS.put(projectId, channels);
            }
            channels.add(channel);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // gateway|net, v1, projects, {project_id}, what
        String[] p = ex.getRequestURI().getPath().substring(ROOT.length() + 1).split("/");
        if (p.length != 5 || !"v1".equals(p[1]) || !"projects".equals(p[2]) || !"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 404, "ELEARNING2/API_NOT_FOUND", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if ("gateway".equals(p[0]) && ("channels".equals(p[4]) || "study_types".equals(p[4]))) {
            synchronized (CHANNELS) {
                List<Map<String, Object>> channels = CHANNELS.get(p[3]);
                body.put("items", channels == null ? new ArrayList<Object>() : new ArrayList<Object>(channels));
            }
            body.put("migration", 0);
        } else if ("net".equals(p[0]) && "user_check".equals(p[4])) {
            body.put("project_id", Long.valueOf(p[3]));
            body.put("type", Integer.valueOf(StandInServer.query(ex).get("type")));
        } else if ("net".equals(p[0]) && "float_icon".equals(p[4])) {
            // no floating icon is set for any project: show type 0 hides it
            body.put("show_type", 0);
        } else {
            StandInServer.error(ex, 404, "ELEARNING2/API_NOT_FOUND", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        StandInServer.json(ex, 200, body);
    }
}
