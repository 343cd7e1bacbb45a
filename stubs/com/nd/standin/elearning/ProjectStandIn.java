// Stand-in for the e-learning gateway of com.nd.hy.android.frame (ElearningConfigs.PLATFORM, the "eappkey_host" of
// com.nd.sdp.component.elearning-configs): the e-learning projects of an organization, each with its ids and the
// package key as the project holds it (sealed: the app opens it with RSAUtil). Served by StandInServer under
// /eframe/ (service.json: eappkey_host = http://127.0.0.1:18093/eframe).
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

/** GET /v1/organizations/{org_id}/projects: the projects added for the organization, in order. */
public final class ProjectStandIn implements HttpHandler {

    public static final String ROOT = "/eframe";

    private static final Map<String, List<Map<String, Object>>> PROJECTS =
            Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());

    private ProjectStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/v1/organizations/", new ProjectStandIn());
    }

    public static void clear() {
        PROJECTS.clear();
    }

    /** A project of the organization; packageKey is the sealed "projectId:clientId:appKey" the project was given. */
    public static void addProject(long orgId, long projectId, long clientId, String alias, String packageKey) {
        Map<String, Object> project = new LinkedHashMap<String, Object>();
        project.put("project_id", projectId);
        project.put("client_id", clientId);
        project.put("alias", alias);
        project.put("package_key", packageKey);
        synchronized (PROJECTS) {
            List<Map<String, Object>> projects = PROJECTS.get(String.valueOf(orgId));
            if (projects == null) {
                projects = new ArrayList<Map<String, Object>>();
                PROJECTS.put(String.valueOf(orgId), projects);
            }
            projects.add(project);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // v1, organizations, {org_id}, projects
        String[] p = ex.getRequestURI().getPath().substring(ROOT.length() + 1).split("/");
        if (p.length != 4 || !"projects".equals(p[3]) || !"GET".equals(ex.getRequestMethod())) {
            StandInServer.error(ex, 404, "EFRAME/API_NOT_FOUND", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            return;
        }
        List<Map<String, Object>> projects = PROJECTS.get(p[2]);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        synchronized (PROJECTS) {
            body.put("items", projects == null ? new ArrayList<Object>() : new ArrayList<Object>(projects));
        }
        StandInServer.json(ex, 200, body);
    }
}
