// Stand-in for the e-learning enrolment servers of com.nd.hy.android.enroll (the enrolment API and its gateway:
// a unit's enrolment settings and form, enrolling, the user's filled-in form (view and submit), the user's
// enrolment records and latest enrolment, the enrol entrance info shown on course and train pages, an upload
// session for the form's pictures), held in memory. Served by StandInServer under /eenroll/ (service.json:
// eenroll_api and eenroll_gateway of com.nd.sdp.component.elearn-enroll).
package com.nd.standin.elearnplus;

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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each user enrols once per unit (the user is the one whose token signs the request). A unit without form
 * and without audit (audit type 0) takes the enrolment at once (status 4, success), an audited one keeps it
 * pending (status 0); a unit with a form waits for it (status 5) until the form is submitted, which then
 * gives success or pending the same way. No enrolment of a unit is answered with an empty body.
 */
public final class ElearnplusStandIn implements HttpHandler {

    public static final String ROOT = "/eenroll";
    private static final String API = ROOT + "/api/v1/";
    private static final String GATEWAY = ROOT + "/gateway/v1/";

    public static final int PENDING = 0;
    public static final int SUCCESS = 4;
    public static final int WAIT_FORM = 5;

    /** A unit's enrolment settings and its form. */
    private static final class Unit {
        final String id;
        final int formType;
        final int auditType;
        final List<Map<String, Object>> form = new CopyOnWriteArrayList<Map<String, Object>>();

        Unit(String id, int formType, int auditType) {
            this.id = id;
            this.formType = formType;
            this.auditType = auditType;
        }
    }

    private static final Map<String, Unit> UNITS = new ConcurrentHashMap<String, Unit>();
    /** Enrolments by unit id + "/" + user id, and the same by enrolment id. */
    private static final Map<String, Map<String, Object>> ENROLMENTS =
            new ConcurrentHashMap<String, Map<String, Object>>();
    private static final Map<String, Map<String, Object>> BY_ID = new ConcurrentHashMap<String, Map<String, Object>>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private ElearnplusStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new ElearnplusStandIn());
    }

    public static void clear() {
        UNITS.clear();
        ENROLMENTS.clear();
        BY_ID.clear();
    }

    /** What ./start shows: unit u1 with a form (name and e-mail) and no audit; course c2's unit, without form or audit. */
    public static void seedForStart() {
        addUnit("c2", 0, 0);
        addUnit("u1", 1, 0);
        addFormItem("u1", "full_name", "Full name", "text", true);
        addFormItem("u1", "email", "E-mail", "e-mail", false);
    }

    /** formType 0: no enrolment form, 1: a form to fill in; auditType 0: no audit. */
    public static void addUnit(String id, int formType, int auditType) {
        UNITS.put(id, new Unit(id, formType, auditType));
    }

    /** A field of the unit's form; inputType as the app names them ("text", "e-mail", "picture", ...). */
    public static void addFormItem(String unitId, String code, String name, String inputType, boolean required) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("code", code);
        item.put("name", name);
        item.put("input_type", inputType);
        item.put("required", required);
        item.put("tips", name);
        UNITS.get(unitId).form.add(item);
    }

    /** Status of the first enrolment in the unit (any user), or -1 when there is none. */
    public static int enrolmentStatus(String unitId) {
        for (Map.Entry<String, Map<String, Object>> entry : ENROLMENTS.entrySet()) {
            if (entry.getKey().startsWith(unitId + "/")) {
                return (Integer) entry.getValue().get("status");
            }
        }
        return -1;
    }

    /** Whether the user's enrolment in the unit succeeded. */
    public static boolean enrolled(String unitId, long uid) {
        Map<String, Object> enrolment = ENROLMENTS.get(unitId + "/" + uid);
        return enrolment != null && Integer.valueOf(SUCCESS).equals(enrolment.get("status"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = StandInServer.query(ex);
        String unitId = query.get("unit_id");
        long uid = StandInCaller.uid(ex);
        if ("GET".equals(method) && path.equals(GATEWAY + "user/latest_enrollments")) {
            latest(ex, unitId, uid);
        } else if ("GET".equals(method) && path.equals(GATEWAY + "user/enroll_entrance_info")) {
            entrance(ex, unitId, uid);
        } else if ("GET".equals(method) && path.equals(GATEWAY + "upload_sessions")) {
            uploadSession(ex, uid);
        } else if ("GET".equals(method) && path.startsWith(API + "enrolls/")) {
            settings(ex, path.substring((API + "enrolls/").length()));
        } else if ("GET".equals(method) && path.startsWith(API + "enroll_forms/")) {
            form(ex, path.substring((API + "enroll_forms/").length()));
        } else if ("POST".equals(method) && path.equals(API + "user_enrolls/actions/enroll")) {
            enrol(ex, unitId, uid);
        } else if ("GET".equals(method) && path.equals(API + "user_enrolls")) {
            records(ex, unitId, query.get("user_id"), uid);
        } else if (path.startsWith(API + "user_enrolls/") && path.endsWith("/form")
                && ("GET".equals(method) || "PUT".equals(method))) {
            String id = path.substring((API + "user_enrolls/").length(), path.length() - "/form".length());
            userForm(ex, method, id, uid);
        } else {
            StandInServer.error(ex, 404, "ENROLL/API_NOT_FOUND", method + " " + path);
        }
    }

    private static Unit unit(HttpExchange ex, String unitId) throws IOException {
        Unit unit = unitId == null ? null : UNITS.get(unitId);
        if (unit == null) {
            StandInServer.error(ex, 404, "ENROLL/ENROLL_NOT_FOUND", "no enrolment of unit " + unitId);
        }
        return unit;
    }

    private static void latest(HttpExchange ex, String unitId, long uid) throws IOException {
        Map<String, Object> enrolment = unitId == null ? null : ENROLMENTS.get(unitId + "/" + uid);
        if (enrolment == null) {
            ex.sendResponseHeaders(200, -1);
        } else {
            StandInServer.json(ex, 200, enrolment);
        }
    }

    private static void entrance(HttpExchange ex, String unitId, long uid) throws IOException {
        Unit unit = unit(ex, unitId);
        if (unit == null) {
            return;
        }
        int enrolled = 0;
        for (Map.Entry<String, Map<String, Object>> entry : ENROLMENTS.entrySet()) {
            if (entry.getKey().startsWith(unit.id + "/") && Integer.valueOf(SUCCESS).equals(entry.getValue().get("status"))) {
                enrolled++;
            }
        }
        Map<String, Object> mine = ENROLMENTS.get(unit.id + "/" + uid);
        int status;
        if (uid == 0) {
            status = 0;
        } else if (mine == null) {
            status = 2;
        } else {
            int state = (Integer) mine.get("status");
            // 1 enrolled, 5 pending audit, 8 form to fill in; a refused or cancelled one may enrol again
            status = state == SUCCESS ? 1 : state == PENDING ? 5 : state == WAIT_FORM ? 8 : 2;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", status);
        body.put("enrolled_count", enrolled);
        body.put("limit", 0);
        StandInServer.json(ex, 200, body);
    }

    private static void uploadSession(HttpExchange ex, long uid) throws IOException {
        if (uid == 0) {
            StandInServer.error(ex, 403, "ENROLL/NOT_SIGNED_IN", "sign in first");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("session", UUID.randomUUID().toString());
        body.put("server_id", "eenroll");
        body.put("server_url", StandInServer.baseUrl());
        body.put("path", "/eenroll/" + uid);
        StandInServer.json(ex, 200, body);
    }

    private static void settings(HttpExchange ex, String unitId) throws IOException {
        Unit unit = unit(ex, unitId);
        if (unit == null) {
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("unit_id", unit.id);
        body.put("enroll_form_type", unit.formType);
        body.put("enroll_audit_type", unit.auditType);
        StandInServer.json(ex, 200, body);
    }

    private static void form(HttpExchange ex, String unitId) throws IOException {
        Unit unit = unit(ex, unitId);
        if (unit == null) {
            return;
        }
        if (unit.formType != 1) {
            StandInServer.error(ex, 404, "ENROLL/FORM_NOT_FOUND", "unit " + unitId + " has no enrolment form");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("unit_id", unit.id);
        body.put("settings", unit.form);
        StandInServer.json(ex, 200, body);
    }

    private static void enrol(HttpExchange ex, String unitId, long uid) throws IOException {
        Unit unit = unit(ex, unitId);
        if (unit == null) {
            return;
        }
        String now = time(new Date());
        Map<String, Object> enrolment = new LinkedHashMap<String, Object>();
        enrolment.put("id", "ue" + NEXT_ID.getAndIncrement());
        enrolment.put("unit_id", unit.id);
        enrolment.put("user_id", uid);
        enrolment.put("status", unit.formType == 1 ? WAIT_FORM : unit.auditType == 0 ? SUCCESS : PENDING);
        enrolment.put("create_user", uid);
        enrolment.put("create_time", now);
        enrolment.put("update_time", now);
        if (ENROLMENTS.putIfAbsent(unit.id + "/" + uid, enrolment) != null) {
            StandInServer.error(ex, 409, "ENROLL/ALREADY_ENROLLED", "already enrolled in unit " + unitId);
            return;
        }
        BY_ID.put((String) enrolment.get("id"), enrolment);
        StandInServer.json(ex, 200, enrolment);
    }

    private static void records(HttpExchange ex, String unitId, String userId, long uid) throws IOException {
        if (unit(ex, unitId) == null) {
            return;
        }
        if (userId == null || !userId.equals(String.valueOf(uid))) {
            StandInServer.error(ex, 403, "ENROLL/FORBIDDEN", "only your own enrolments");
            return;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> mine = ENROLMENTS.get(unitId + "/" + uid);
        if (mine != null) {
            list.add(mine);
        }
        StandInServer.json(ex, 200, list);
    }

    @SuppressWarnings("unchecked")
    private static void userForm(HttpExchange ex, String method, String id, long uid) throws IOException {
        Map<String, Object> enrolment = BY_ID.get(id);
        if (enrolment == null) {
            StandInServer.error(ex, 404, "ENROLL/USER_ENROLL_NOT_FOUND", "no enrolment " + id);
            return;
        }
        if (((Long) enrolment.get("user_id")) != uid) {
            StandInServer.error(ex, 403, "ENROLL/FORBIDDEN", "not your enrolment " + id);
            return;
        }
        Unit unit = UNITS.get(enrolment.get("unit_id"));
        Map<String, Object> form = (Map<String, Object>) enrolment.get("user_enroll_form");
        if ("GET".equals(method)) {
            if (form == null) {
                StandInServer.error(ex, 404, "ENROLL/FORM_NOT_FOUND", "no form filled in for " + id);
                return;
            }
            Map<String, Object> detail = new LinkedHashMap<String, Object>(form);
            detail.put("setting_files", settingFiles(unit, (Map<String, Object>) form.get("settings")));
            StandInServer.json(ex, 200, detail);
            return;
        }
        Map<String, Object> sent = StandInServer.jsonBody(ex);
        Object settings = sent.get("settings");
        if (!(settings instanceof Map)) {
            StandInServer.error(ex, 400, "ENROLL/INVALID_ARGUMENT", "settings missing");
            return;
        }
        for (Map<String, Object> item : unit.form) {
            Object value = ((Map<String, Object>) settings).get(item.get("code"));
            if (Boolean.TRUE.equals(item.get("required")) && !"attachment".equals(item.get("input_type"))
                    && (value == null || "".equals(value))) {
                StandInServer.error(ex, 400, "ENROLL/FORM_ITEM_REQUIRED", item.get("name") + " is required");
                return;
            }
        }
        String now = time(new Date());
        Map<String, Object> filled = new LinkedHashMap<String, Object>();
        filled.put("id", form == null ? "uf" + NEXT_ID.getAndIncrement() : form.get("id"));
        filled.put("settings", settings);
        filled.put("user_enroll_id", id);
        filled.put("unit_id", unit.id);
        filled.put("user_id", uid);
        filled.put("create_user", uid);
        filled.put("create_time", form == null ? now : form.get("create_time"));
        filled.put("update_user", uid);
        filled.put("update_time", now);
        synchronized (enrolment) {
            enrolment.put("user_enroll_form", filled);
            if (Integer.valueOf(WAIT_FORM).equals(enrolment.get("status"))) {
                enrolment.put("status", unit.auditType == 0 ? SUCCESS : PENDING);
            }
            enrolment.put("update_time", now);
        }
        StandInServer.json(ex, 200, filled);
    }

    /** The pictures a form holds ("CS:" + dentry id values of its picture fields), as files with their url. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> settingFiles(Unit unit, Map<String, Object> settings) {
        List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : unit.form) {
            Object value = settings.get(item.get("code"));
            if ("picture".equals(item.get("input_type")) && value instanceof List) {
                for (Object one : (List<Object>) value) {
                    String dentry = String.valueOf(one).substring(String.valueOf(one).indexOf(':') + 1);
                    Map<String, Object> file = new LinkedHashMap<String, Object>();
                    file.put("id", dentry);
                    file.put("source", "CS");
                    file.put("urls", java.util.Collections.singletonList(
                            StandInServer.baseUrl() + "cs/v0.1/download?dentryId=" + dentry));
                    files.add(file);
                }
            }
        }
        return files;
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date);
    }
}
