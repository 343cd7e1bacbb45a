// Stand-in for the cloud office attendance server of com.nd.cloudoffice.sign (SysContext.serverUrl +
// api/cloudoffice/SignApi/: server time, sign places (near a point, searched by address, added, edited, deleted),
// sign records posted, listed per day and counted per day, the team's records of a day, customers (near a point,
// saved), the company's sign settings (range) and each user's bound device), held in memory. Served by StandInServer under /attendance/ (SysContext.serverUrl = serverUrl()).
package com.nd.standin.attendance;

import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every answer is the app's ResponseEn ({"Code": 1, "Data": ...} or {"Code": 0, "ErrorMessage": ...}). The caller
 * is the user of the Nd-UcUid header; person id "0" in a query means the caller. The stand-in has no person
 * directory: a record posted without a person id belongs to the person whose id is the caller's uid.
 */
public final class AttendanceStandIn implements HttpHandler {

    public static final String ROOT = "/attendance";
    public static final String PREFIX = ROOT + "/api/cloudoffice/SignApi/";

    /** A sign place of the company (an office): its centre, names, range, people and working days and hours. */
    public static final class Place {
        public final long id;
        public final double lat;
        public final double lng;
        public final String simpleName;
        public final String address;
        final double distance;
        final String personIds;
        final String workDay;
        final String workTime;

        Place(long id, double lat, double lng, String simpleName, String address) {
            this(id, lat, lng, simpleName, address, 100, "", "1,2,3,4,5", "09:00-18:00");
        }

        Place(long id, double lat, double lng, String simpleName, String address, double distance, String personIds,
                String workDay, String workTime) {
            this.id = id;
            this.lat = lat;
            this.lng = lng;
            this.simpleName = simpleName;
            this.address = address;
            this.distance = distance;
            this.personIds = personIds;
            this.workDay = workDay;
            this.workTime = workTime;
        }
    }

    /** A customer of the company, at a point. */
    static final class Customer {
        final String id;
        final double lat;
        final double lng;
        final String name;
        final String address;

        Customer(String id, double lat, double lng, String name, String address) {
            this.id = id;
            this.lat = lat;
            this.lng = lng;
            this.name = name;
            this.address = address;
        }
    }

    /** A sign record as the stand-in keeps it. */
    public static final class Record {
        public final String id;
        public final String ucUid;
        public final long personId;
        public final long addressId;
        public final double lat;
        public final double lng;
        public final String address;
        public final String day;
        public final String time;
        final Map<String, Object> posted;

        Record(String id, String ucUid, long personId, Map<String, Object> posted) {
            this.id = id;
            this.ucUid = ucUid;
            this.personId = personId;
            this.posted = posted;
            this.addressId = number(posted.get("AddressId"));
            this.lat = Double.parseDouble(String.valueOf(posted.get("Lat")));
            this.lng = Double.parseDouble(String.valueOf(posted.get("Lng")));
            this.address = text(posted.get("SAddress"));
            this.day = text(posted.get("DSign"));
            this.time = text(posted.get("STime"));
        }
    }

    private static final Map<Long, Place> PLACES = Collections.synchronizedMap(new LinkedHashMap<Long, Place>());
    private static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());
    private static final AtomicLong NEXT_RECORD = new AtomicLong(5000);
    private static final AtomicLong NEXT_PLACE = new AtomicLong(100);
    private static final AtomicLong NEXT_CUSTOMER = new AtomicLong(300);
    private static final AtomicLong NEXT_DEVICE = new AtomicLong(700);
    private static final Map<String, Customer> CUSTOMERS = Collections.synchronizedMap(new LinkedHashMap<String, Customer>());
    /** Each user's bound device (by Nd-UcUid): the SgnDevice fields. */
    private static final Map<String, Map<String, Object>> DEVICES =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());
    /** The company's sign range in metres (BaseSet.LDistance). */
    private static volatile double sRange = 100;

    private AttendanceStandIn() {
    }

    public static void install() {
        StandInServer.route(PREFIX, new AttendanceStandIn());
    }

    /** The value SysContext.serverUrl takes to reach this stand-in. */
    public static String serverUrl() {
        return "http://" + StandInServer.HOST + ":" + StandInServer.PORT + ROOT;
    }

    public static synchronized void clear() {
        PLACES.clear();
        RECORDS.clear();
        CUSTOMERS.clear();
        DEVICES.clear();
        sRange = 100;
    }

    /** What ./start shows: a sign place and a customer at the point the location helper falls back to (Fuzhou). */
    public static void seedForStart() {
        addPlace(1, 26.0912, 119.3131, "Fuzhou office", "Wusi Road, Gulou, Fuzhou");
        addCustomer("1", 26.0915, 119.3125, "Minjiang Trading", "Dongjie, Gulou, Fuzhou");
    }

    public static void addCustomer(String id, double lat, double lng, String name, String address) {
        CUSTOMERS.put(id, new Customer(id, lat, lng, name, address));
    }

    public static List<Place> places() {
        synchronized (PLACES) {
            return new ArrayList<Place>(PLACES.values());
        }
    }

    public static void addPlace(long id, double lat, double lng, String simpleName, String address) {
        PLACES.put(id, new Place(id, lat, lng, simpleName, address));
    }

    public static List<Record> records() {
        synchronized (RECORDS) {
            return new ArrayList<Record>(RECORDS);
        }
    }

    // ---- endpoints ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> q = StandInServer.query(ex);
        String uid = ex.getRequestHeaders().getFirst("Nd-UcUid");

        if (name.equals("GetServerTime.ashx")) {
            StandInServer.json(ex, 200, System.currentTimeMillis());
        } else if (name.equals("MGetNearAddress.ashx")) {
            nearPlaces(ex, q);
        } else if (uid == null || uid.isEmpty()) {
            refuse(ex, "not signed in");
        } else if (name.equals("MAddRecoeds.ashx") && "POST".equals(ex.getRequestMethod())) {
            addRecords(ex, uid);
        } else if (name.equals("MGetSignList.ashx")) {
            signList(ex, q, uid);
        } else if (name.equals("MGetSignView.ashx")) {
            signView(ex, q, uid);
        } else if (name.equals("MSaveSignAddress.ashx") && "POST".equals(ex.getRequestMethod())) {
            savePlace(ex);
        } else if (name.equals("MDeleteSignAddress.ashx")) {
            deletePlaces(ex, q);
        } else if (name.equals("MGetSimilarAdderss.ashx")) {
            similarPlaces(ex, q);
        } else if (name.equals("GetTeamRecords.ashx")) {
            teamRecords(ex, q);
        } else if (name.equals("MGetCustNearBy.ashx")) {
            nearCustomers(ex, q);
        } else if (name.equals("MSaveCustomer.ashx") && "POST".equals(ex.getRequestMethod())) {
            saveCustomer(ex);
        } else if (name.equals("MGetBaseSet.ashx")) {
            ok(ex, baseSet());
        } else if (name.equals("MSaveBaseSet.ashx") && "POST".equals(ex.getRequestMethod())) {
            Object range = field(StandInServer.jsonBody(ex), "LDistance");
            if (range == null || Double.parseDouble(String.valueOf(range)) <= 0) {
                refuse(ex, "a range needs metres");
            } else {
                sRange = Double.parseDouble(String.valueOf(range));
                ok(ex, baseSet());
            }
        } else if (name.equals("MGetDevice.ashx")) {
            ok(ex, DEVICES.get(uid));
        } else if (name.equals("MBindDevice.ashx") && "POST".equals(ex.getRequestMethod())) {
            bindDevice(ex, uid);
        } else if (name.equals("RemoveDevice.ashx")) {
            if (DEVICES.remove(uid) == null) {
                refuse(ex, "no device bound");
            } else {
                ok(ex, true);
            }
        } else {
            StandInServer.error(ex, 404, "SIGN/API_NOT_FOUND", ex.getRequestMethod() + " " + name);
        }
    }

    /** The places whose centre lies within lDistance metres of the point, nearest first. */
    private static void nearPlaces(HttpExchange ex, Map<String, String> q) throws IOException {
        final double lat = Double.parseDouble(q.get("lat"));
        final double lng = Double.parseDouble(q.get("lng"));
        double within = Double.parseDouble(q.get("lDistance"));
        List<Place> near = new ArrayList<Place>();
        synchronized (PLACES) {
            for (Place place : PLACES.values()) {
                if (metres(lat, lng, place.lat, place.lng) <= within) {
                    near.add(place);
                }
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng));
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Place place : near) {
            items.add(placeJson(place));
        }
        ok(ex, items);
    }

    /** Stores the posted records (a list) when each has a point and a time, and a known place if it names one. */
    @SuppressWarnings("unchecked")
    private static synchronized void addRecords(HttpExchange ex, String uid) throws IOException {
        List<Object> posted = StandInServer.mapper().readValue(StandInServer.body(ex), List.class);
        for (Object item : posted) {
            Map<String, Object> r = (Map<String, Object>) item;
            if (r.get("Lat") == null || r.get("Lng") == null) {
                refuse(ex, "a sign needs its location");
                return;
            }
            if (millis("yyyy-MM-dd", text(r.get("DSign"))) == null
                    || millis("yyyy-MM-dd HH:mm:ss", text(r.get("STime"))) == null) {
                refuse(ex, "a sign needs its day and time");
                return;
            }
            long placeId = number(r.get("AddressId"));
            if (placeId != 0 && !PLACES.containsKey(placeId)) {
                refuse(ex, "no sign place " + placeId);
                return;
            }
        }
        List<Object> ids = new ArrayList<Object>();
        for (Object item : posted) {
            Map<String, Object> r = (Map<String, Object>) item;
            long personId = number(r.get("PersonId"));
            Record record = new Record(String.valueOf(NEXT_RECORD.incrementAndGet()), uid,
                    personId != 0 ? personId : number(uid), r);
            RECORDS.add(record);
            ids.add(record.id);
        }
        ok(ex, ids);
    }

    private static Map<String, Object> placeJson(Place place) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("AddId", place.id);
        p.put("Lat", place.lat);
        p.put("Lng", place.lng);
        p.put("SAddress", place.address);
        p.put("SSimpleAd", place.simpleName);
        p.put("LDistance", place.distance);
        p.put("PersonIds", place.personIds);
        p.put("SAdPersonIds", place.personIds);
        p.put("SWorkDay", place.workDay);
        p.put("SWorkTime", place.workTime);
        return p;
    }

    /** Adds a place (AddId 0) or changes a known one; answers its id. */
    private static synchronized void savePlace(HttpExchange ex) throws IOException {
        Map<String, Object> a = StandInServer.jsonBody(ex);
        long id = number(field(a, "AddId"));
        String simpleName = text(field(a, "SSimpleAd"));
        if (field(a, "Lat") == null || field(a, "Lng") == null || simpleName.isEmpty()) {
            refuse(ex, "a sign place needs its location and name");
            return;
        }
        if (id != 0 && !PLACES.containsKey(id)) {
            refuse(ex, "no sign place " + id);
            return;
        }
        for (Place other : places()) {
            if (other.id != id && other.simpleName.equals(simpleName)) {
                refuse(ex, "a sign place named " + simpleName + " exists");
                return;
            }
        }
        if (id == 0) {
            id = NEXT_PLACE.incrementAndGet();
        }
        Object distance = field(a, "LDistance");
        PLACES.put(id, new Place(id, Double.parseDouble(String.valueOf(field(a, "Lat"))),
                Double.parseDouble(String.valueOf(field(a, "Lng"))), simpleName, text(field(a, "SAddress")),
                distance == null ? sRange : Double.parseDouble(String.valueOf(distance)),
                text(field(a, "SAdPersonIds")), text(field(a, "SWorkDay")), text(field(a, "SWorkTime"))));
        ok(ex, id);
    }

    /** Deletes the places of mAddIds (comma separated), none when one is unknown. */
    private static synchronized void deletePlaces(HttpExchange ex, Map<String, String> q) throws IOException {
        String ids = text(q.get("mAddIds"));
        List<Long> gone = new ArrayList<Long>();
        for (String id : ids.split(",")) {
            if (!PLACES.containsKey(number(id))) {
                refuse(ex, "no sign place " + id);
                return;
            }
            gone.add(number(id));
        }
        for (Long id : gone) {
            PLACES.remove(id);
        }
        ok(ex, gone.size());
    }

    /** The places whose address or name holds sAddress (all of them when it is empty). */
    private static void similarPlaces(HttpExchange ex, Map<String, String> q) throws IOException {
        String wanted = text(q.get("sAddress")).toLowerCase();
        List<Object> items = new ArrayList<Object>();
        for (Place place : places()) {
            if (place.address.toLowerCase().contains(wanted) || place.simpleName.toLowerCase().contains(wanted)) {
                items.add(placeJson(place));
            }
        }
        ok(ex, items);
    }

    /** Everyone's records of mDate, by person then time; with bFirst=true only each person's first one. */
    private static void teamRecords(HttpExchange ex, Map<String, String> q) throws IOException {
        String day = text(q.get("mDate"));
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        if (millis("yyyy-MM-dd", day) == null) {
            refuse(ex, "no day " + q.get("mDate"));
            return;
        }
        List<Record> team = new ArrayList<Record>();
        for (Record record : records()) {
            if (record.day.equals(day)) {
                team.add(record);
            }
        }
        Collections.sort(team, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                int byPerson = Long.compare(a.personId, b.personId);
                return byPerson != 0 ? byPerson : a.time.compareTo(b.time);
            }
        });
        boolean first = "true".equalsIgnoreCase(q.get("bFirst"));
        List<Object> items = new ArrayList<Object>();
        long lastPerson = Long.MIN_VALUE;
        for (Record record : team) {
            if (first && record.personId == lastPerson) {
                continue;
            }
            lastPerson = record.personId;
            Map<String, Object> s = recordJson(record);
            s.put("SPersonName", record.posted.get("SPersonName"));
            items.add(s);
        }
        ok(ex, items);
    }

    /** The customers within lDistance metres of the point, nearest first, each as [id, name]. */
    private static void nearCustomers(HttpExchange ex, Map<String, String> q) throws IOException {
        final double lat = Double.parseDouble(q.get("lat"));
        final double lng = Double.parseDouble(q.get("lng"));
        double within = Double.parseDouble(q.get("lDistance"));
        List<Customer> near = new ArrayList<Customer>();
        synchronized (CUSTOMERS) {
            for (Customer c : CUSTOMERS.values()) {
                if (metres(lat, lng, c.lat, c.lng) <= within) {
                    near.add(c);
                }
            }
        }
        Collections.sort(near, new Comparator<Customer>() {
            @Override
            public int compare(Customer a, Customer b) {
                return Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng));
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Customer c : near) {
            items.add(new String[]{c.id, c.name});
        }
        ok(ex, items);
    }

    /** Adds a customer (no id) or changes a known one; answers its id. */
    private static synchronized void saveCustomer(HttpExchange ex) throws IOException {
        Map<String, Object> c = StandInServer.jsonBody(ex);
        String id = text(field(c, "id"));
        String name = text(field(c, "SCustName"));
        if (name.isEmpty() || field(c, "Lat") == null || field(c, "Lng") == null) {
            refuse(ex, "a customer needs a name and a location");
            return;
        }
        if (!id.isEmpty() && !CUSTOMERS.containsKey(id)) {
            refuse(ex, "no customer " + id);
            return;
        }
        if (id.isEmpty()) {
            id = String.valueOf(NEXT_CUSTOMER.incrementAndGet());
        }
        addCustomer(id, Double.parseDouble(String.valueOf(field(c, "Lat"))),
                Double.parseDouble(String.valueOf(field(c, "Lng"))), name, text(field(c, "SAddress")));
        ok(ex, id);
    }

    private static Map<String, Object> baseSet() {
        Map<String, Object> set = new LinkedHashMap<String, Object>();
        set.put("LDistance", sRange);
        return set;
    }

    /** Binds the device the caller sends (SMid) to the caller; one device per user. */
    private static synchronized void bindDevice(HttpExchange ex, String uid) throws IOException {
        String mid = text(field(StandInServer.jsonBody(ex), "SMid"));
        if (mid.isEmpty()) {
            refuse(ex, "a device needs its id");
            return;
        }
        Map<String, Object> bound = DEVICES.get(uid);
        if (bound != null && !mid.equals(bound.get("SMid"))) {
            refuse(ex, "another device is bound");
            return;
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("DevId", bound != null ? bound.get("DevId") : NEXT_DEVICE.incrementAndGet());
        d.put("PersonId", number(uid));
        d.put("ComId", 0);
        d.put("SMid", mid);
        d.put("LFlag", 1);
        d.put("DAddDate", bound != null ? bound.get("DAddDate") : System.currentTimeMillis());
        DEVICES.put(uid, d);
        ok(ex, d.get("DevId"));
    }

    /** The person's records of one day, in time order. */
    private static void signList(HttpExchange ex, Map<String, String> q, String uid) throws IOException {
        List<Record> day = recordsOf(q.get("mPersonId"), uid, q.get("mDate"));
        Collections.sort(day, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return a.time.compareTo(b.time);
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Record record : day) {
            Map<String, Object> s = recordJson(record);
            items.add(s);
        }
        ok(ex, items);
    }

    private static Map<String, Object> recordJson(Record record) {
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("RecordId", record.id);
        s.put("PersonId", record.personId);
        s.put("UcUid", record.ucUid);
        s.put("AddressId", record.addressId);
        s.put("CustomerId", number(record.posted.get("CustomerId")));
        s.put("SCustName", record.posted.get("SCustName"));
        s.put("DSign", millis("yyyy-MM-dd", record.day));
        s.put("DSignValue", record.day);
        s.put("STime", millis("yyyy-MM-dd HH:mm:ss", record.time));
        s.put("STimeValue", record.time);
        s.put("SAddress", record.address);
        s.put("Lat", record.lat);
        s.put("Lng", record.lng);
        s.put("SMemo", record.posted.get("SMemo"));
        s.put("SFilePaths", record.posted.get("SFilePaths"));
        s.put("SMid", record.posted.get("SMid"));
        return s;
    }

    /** One entry per day from mSDate to mEDate: how many signs the person made, and whether one was away from a place. */
    private static void signView(HttpExchange ex, Map<String, String> q, String uid) throws IOException {
        List<Object> days = new ArrayList<Object>();
        LocalDate end = LocalDate.parse(q.get("mEDate"));
        for (LocalDate d = LocalDate.parse(q.get("mSDate")); !d.isAfter(end); d = d.plusDays(1)) {
            int count = 0;
            int out = 0;
            for (Record record : recordsOf(q.get("mPersonId"), uid, d.toString())) {
                count++;
                if (record.addressId == 0) {
                    out = 1;
                }
            }
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("DDateTime", millis("yyyy-MM-dd", d.toString()));
            t.put("DDateTimeValue", d.toString());
            t.put("LCount", count);
            t.put("HasOut", out);
            days.add(t);
        }
        ok(ex, days);
    }

    private static List<Record> recordsOf(String personId, String uid, String day) {
        boolean caller = personId == null || personId.isEmpty() || "0".equals(personId);
        List<Record> result = new ArrayList<Record>();
        for (Record record : records()) {
            boolean his = caller ? uid.equals(record.ucUid) : personId.equals(String.valueOf(record.personId));
            if (his && record.day.equals(day)) {
                result.add(record);
            }
        }
        return result;
    }

    // ---- helpers ----

    private static void ok(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Code", 1);
        body.put("Data", data);
        StandInServer.json(ex, 200, body);
    }

    private static void refuse(HttpExchange ex, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("Code", 0);
        body.put("ErrorMessage", message);
        body.put("Message", message);
        StandInServer.json(ex, 200, body);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The time in the app's form as epoch millis (the device's zone), or null when it is not in that form. */
    private static Long millis(String pattern, String value) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** A posted field by name, any case (the app's fastjson writes some names with a small first letter). */
    private static Object field(Map<String, Object> posted, String name) {
        for (Map.Entry<String, Object> e : posted.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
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
