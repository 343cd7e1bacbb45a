// Stand-in for the e-learning enrolment servers of com.nd.hy.android.enroll (the enrolment API and its gateway:
// a unit's enrolment settings, enrolling, the latest enrolment), held in memory. Served by StandInServer under
// /eenroll/ (service.json: eenroll_api and eenroll_gateway of com.nd.sdp.component.elearn-enroll).
package com.nd.standin.elearnplus;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One user enrols; a unit without audit (audit type 0) takes the enrolment at once (status 4, success),
 * an audited one keeps it pending (status 0). No enrolment of a unit is answered with an empty body.
 */
public final class ElearnplusStandIn implements HttpHandler {

    public static final String ROOT = "/eenroll";
    private static final String API = ROOT + "/api/v1/";
    private static final String GATEWAY = ROOT + "/gateway/v1/";

    public static final int PENDING = 0;
    public static final int SUCCESS = 4;

    /** A unit's enrolment settings. */
    private static final class Unit {
        final String id;
        final int formType;
        final int auditType;

        Unit(String id, int formType, int auditType) {
            this.id = id;
            this.formType = formType;
            this.auditType = auditType;
        }
    }

    private static final Map<String, Unit> UNITS = new ConcurrentHashMap<String, Unit>();
    private static final Map<String, Map<String, Object>> ENROLMENTS =
            new ConcurrentHashMap<String, Map<String, Object>>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private ElearnplusStandIn() {
    }

    public static void install() {
        StandInServer.route(ROOT + "/", new ElearnplusStandIn());
    }

    public static void clear() {
        UNITS.clear();
        ENROLMENTS.clear();
    }

    /** formType 0: no enrolment form; auditType 0: no audit. */
    public static void addUnit(String id, int formType, int auditType) {
        UNITS.put(id, new Unit(id, formType, auditType));
    }

    /** Status of the enrolment in the unit, or -1 when there is none. */
    public static int enrolmentStatus(String unitId) {
        Map<String, Object> enrolment = ENROLMENTS.get(unitId);
        return enrolment == null ? -1 : (Integer) enrolment.get("status");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String unitId = StandInServer.query(ex).get("unit_id");
        if ("GET".equals(method) && path.equals(GATEWAY + "user/latest_enrollments")) {
            latest(ex, unitId);
        } else if ("GET".equals(method) && path.startsWith(API + "enrolls/")) {
            settings(ex, path.substring((API + "enrolls/").length()));
        } else if ("POST".equals(method) && path.equals(API + "user_enrolls/actions/enroll")) {
            enrol(ex, unitId);
        } else {
            StandInServer.error(ex, 404, "ENROLL/API_NOT_FOUND", method + " " + path);
        }
    }

    private static void latest(HttpExchange ex, String unitId) throws IOException {
        Map<String, Object> enrolment = unitId == null ? null : ENROLMENTS.get(unitId);
        if (enrolment == null) {
            ex.sendResponseHeaders(200, -1);
        } else {
            StandInServer.json(ex, 200, enrolment);
        }
    }

    private static void settings(HttpExchange ex, String unitId) throws IOException {
        Unit unit = UNITS.get(unitId);
        if (unit == null) {
            StandInServer.error(ex, 404, "ENROLL/ENROLL_NOT_FOUND", "no enrolment of unit " + unitId);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("unit_id", unit.id);
        body.put("enroll_form_type", unit.formType);
        body.put("enroll_audit_type", unit.auditType);
        StandInServer.json(ex, 200, body);
    }

    private static void enrol(HttpExchange ex, String unitId) throws IOException {
        Unit unit = unitId == null ? null : UNITS.get(unitId);
        if (unit == null) {
            StandInServer.error(ex, 404, "ENROLL/ENROLL_NOT_FOUND", "no enrolment of unit " + unitId);
            return;
        }
        Map<String, Object> enrolment = new LinkedHashMap<String, Object>();
        enrolment.put("id", "ue" + NEXT_ID.getAndIncrement());
        enrolment.put("unit_id", unit.id);
        enrolment.put("status", unit.auditType == 0 ? SUCCESS : PENDING);
        if (ENROLMENTS.putIfAbsent(unit.id, enrolment) != null) {
            StandInServer.error(ex, 409, "ENROLL/ALREADY_ENROLLED", "already enrolled in unit " + unitId);
            return;
        }
        StandInServer.json(ex, 200, enrolment);
    }
}
