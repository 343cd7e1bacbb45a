package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.cloud.base.activity.CoChoiceDateActivity;
import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.BaseHelper;
import com.nd.cloudoffice.sign.common.DateUtils;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignTeamEx;
import com.nd.cloudoffice.sign.domain.SingEx;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.NearAddress;
import com.nd.cloudoffice.sign.entity.SignAddress;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.cloudoffice.sign.service.TimerService;
import com.nd.facerecognize.FaceMainActivity;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.attendance.AttendanceStandIn;
import com.nd.standin.server.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendance component (com.nd.cloudoffice.sign) from its cmp:// pages, and the date picker of the
 * office base library. The attendance server's host is fixed in the code (SysContext.serverUrl, set by
 * SignComponent.onInit from the environment) and no setting of the app's config points it elsewhere: the
 * sign-in test points that public field at the attendance stand-in after the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    /**
     * Page names are appended to this prefix, as in SIGN + "main".
     */
    private static final String SIGN = "cmp://com.nd.cloudoffice.sign/";

    /** Opens a cmp:// page from a plain Activity and returns the Intent it started. */
    private static Intent open(String url) {
        // goPage needs an Activity to start from, and any set-up plain Activity serves.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        // Returning the Intent rather than a built Activity lets a caller assert the target class
        // first, or rebuild it with extras.
        return Pages.nextStarted(from);
    }

    private static Activity build(Intent intent) throws Exception {
        // The class named in the Intent's component is loaded by name, and asSubclass throws if it
        // is not an Activity; setup then takes the new Activity through its start-up lifecycle.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The device's last fix, as every provider reports it. */
    private static void deviceIsAt(double lat, double lng) {
        // The fix goes to the application's location service, which is the one the pages read
        // through their own context.
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Gives all three providers the same fix, so the reading is the same whichever provider a
        // page asks for.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // Stamped with the current time so that the fix reads as recent.
            fix.setTime(System.currentTimeMillis());
            // A provider is enabled as well as given a fix, so that a page which checks the
            // provider first still gets the reading.
            locations.setProviderEnabled(provider, true);
            locations.setLastKnownLocation(provider, fix);
        }
    }

    /** The first view under root that shows text, or null. */
    private static View withText(View root, String text) {
        // The match is on the whole text, so "Paris" would not find a view showing "Paris office".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof check in the loop condition skips leaf views; children are searched depth
        // first in order, so the first match in that order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // 300 rounds of 50 ms sleeps give at least 15 s; the condition is checked after each idle,
        // so results posted to the main thread are delivered before it is read.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // fail throws an AssertionError whose message names what was awaited.
        fail("timed out waiting for " + what);
    }

    /**
     * Searching the decor view covers the whole window, not only the content view.
     */
    private static void waitForText(final Activity page, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rebuilt on each poll because the page may replace its views while it loads.
                return withText(page.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /**
     * Each call to getNextStartedService takes the next queued start; the loop drains the queue,
     * so a later call sees only services started after this one.
     */
    private static List<String> startedServices(Activity activity) {
        List<String> names = new ArrayList<String>();
        for (Intent s = shadowOf(activity.getApplication()).getNextStartedService(); s != null;
                s = shadowOf(activity.getApplication()).getNextStartedService()) {
            // Class names are kept so callers can compare them with TimerService.class.getName().
            names.add(s.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Opening read-only fails if DBSign was never created, so the component's entry page must have
     * run before this is called.
     */
    private static List<String> tables(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("DBSign").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> names = new ArrayList<String>();
        // sqlite_master lists all schema objects; the bound "table" keeps tables and leaves out
        // indexes and views.
        Cursor c = db.rawQuery("select name from sqlite_master where type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        db.close();
        return names;
    }

    /**
     * FaceRegister goes through SignGoToFace, which hands over to FaceMainActivity and closes
     * itself; main hands over to the sign screen the fix selects.
     */
    @Test
    public void signPagesOpenTheFaceEntryOrTheSignScreenForWhereTheDeviceIs() throws Exception {
        // Only the Intent is checked here; build then runs SignGoToFace so the Intent it starts
        // can be read.
        Intent face = open(SIGN + "FaceRegister");
        assertEquals(SignGoToFace.class.getName(), face.getComponent().getClassName());
        Activity goToFace = build(face);
        assertEquals(FaceMainActivity.class.getName(), Pages.nextStarted(goToFace).getComponent().getClassName());
        assertTrue(goToFace.isFinishing());

        // a fix in Paris: outside China the Google map sign screen is the one opened
        deviceIsAt(48.8566, 2.3522);
        // The fix is set before this page is built, since the entry chooses its next screen from
        // it.
        Intent main = open(SIGN + "main");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity entry = build(main);
        assertEquals(GSignMainActivity.class.getName(), Pages.nextStarted(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
        // Built entries also start TimerService.
        assertTrue(startedServices(entry).contains(TimerService.class.getName()));
        // containsAll lets the database hold more tables than those listed.
        assertTrue(tables(entry).containsAll(Arrays.asList("signRemind", "signInData", "customer",
                "signTeamFirst", "signRecord", "signRecordTimes", "signTeamSort")));
    }

    /**
     * Runs the whole flow: sign at a nearby place, read the day's records, then open the settings
     * and its list of places.
     */
    @Test
    public void aSignAtTheOfficeNearbyIsSavedAndListedInTheDaysRecords() throws Exception {
        // Sign-in data is seeded and the server emptied before logging in; the server address is
        // assigned afterwards.
        SignIn.seed();
        AttendanceStandIn.install();
        AttendanceStandIn.clear();
        // Place 7 lies 0.0004 degrees north and 0.0003 degrees east of the fix: about 44 m and 22
        // m at this latitude, some 49 m in all.
        AttendanceStandIn.addPlace(7, 48.8570, 2.3525, "Paris office", "Place de l'Hotel de Ville, Paris");
        UCManager.getInstance().login("alice", "secret1", "nd");
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        deviceIsAt(48.8566, 2.3522);

        Activity entry = build(open(SIGN + "main"));
        // The entry's next Intent is built here so that the sign screen actually runs.
        Activity screen = build(Pages.nextStarted(entry));
        assertTrue(screen instanceof GSignMainActivity);
        // the fix is some 50 m from the office: the screen takes the office as the place of the sign
        waitForText(screen, "Paris office");
        screen.findViewById(R.id.sign).performClick();
        // The sign button opens the sign form, built from the screen's next started Intent.
        final Activity form = Pages.follow(screen);
        assertTrue(form instanceof SignActivity);
        form.findViewById(R.id.save).performClick();
        // The form finishing is the sign that the save succeeded.
        waitFor("the sign saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // Exactly one record proves one save, with no second request.
        assertEquals(1, AttendanceStandIn.records().size());
        AttendanceStandIn.Record saved = AttendanceStandIn.records().get(0);
        // 7 is the place added above, and 1001 is the person id this test file uses for Alice.
        assertEquals(7, saved.addressId);
        assertEquals(1001, saved.personId);

        screen.findViewById(R.id.record).performClick();
        Activity records = Pages.follow(screen);
        assertTrue(records instanceof SignRecordActivity);
        // the screen's list holds the day's sign, its row showing the office and the time of the sign
        final ListView list = (ListView) records.findViewById(R.id.listView);
        waitFor("the day's records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // getView with no view to reuse inflates a fresh row, so the check does not depend on the
        // ListView having laid out rows.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Paris office", ((TextView) row.findViewById(R.id.addr)).getText().toString());
        // substring(11) drops the "yyyy-MM-dd " part of a time such as "2024-03-04 09:05:00",
        // leaving "09:05:00", which the row must show.
        assertEquals(saved.time.substring(11), ((TextView) row.findViewById(R.id.time)).getText().toString());

        // the settings page shows its rows one under another, each whole in the window, and its place row
        // opens the list of sign places
        screen.findViewById(R.id.setting).performClick();
        Activity settings = Pages.follow(screen);
        assertTrue(settings instanceof SignSettingActivity);
        // withText returns null when nothing matches, so a missing row fails here with a
        // NullPointerException.
        View back = withText(settings.getWindow().getDecorView(), "Back");
        // Back's bottom edge must sit within the content view's height, so that the row is not cut
        // off below the window.
        assertTrue(back.getBottom() <= settings.findViewById(android.R.id.content).getHeight());
        withText(settings.getWindow().getDecorView(), "Sign places").performClick();
        assertTrue(Pages.follow(settings) instanceof SignPlaceListAcvitity);
    }

    /**
     * Adds a place through its form, checks it is listed and stored, and then deletes it from its
     * edit page.
     */
    @Test
    public void aSignPlaceAddedIsListedAndDeletingItRemovesIt() throws Exception {
        SignIn.seed();
        AttendanceStandIn.install();
        AttendanceStandIn.clear();
        UCManager.getInstance().login("alice", "secret1", "nd");
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        // Set before the list page is built, so that the page starts with the admin flag already
        // set.
        CloudPersonInfoBz.setIsAdmin(true);
        deviceIsAt(48.8566, 2.3522);

        Activity list = Robolectric.buildActivity(SignPlaceListAcvitity.class).setup().get();
        final ListView places = (ListView) list.findViewById(R.id.listView);
        // Waiting for an empty list, not just for an adapter, means the first load has answered
        // before a place is added.
        waitForCount(places, 0);
        list.findViewById(R.id.add).performClick();
        Intent map = Pages.nextStarted(list);
        assertEquals(GSignPlaceAddActivity.class.getName(), map.getComponent().getClassName());
        // the map page's geocoder finds nothing here: the form opens as the map page opens it for the point
        SignAddress point = new SignAddress();
        point.setLat(48.8566);
        point.setLng(2.3522);
        point.setSAddress("Rue de Rivoli, Paris");
        point.setLDistance(100);
        // The form gets the address list that the list page put on the map page's Intent.
        Activity form = build(new Intent(list, AddPlaceActivity.class).putExtra("signAddress", point)
                .putExtra("addressLst", map.getSerializableExtra("addressLst")));
        ((TextView) form.findViewById(R.id.et_abbreviation)).setText("Louvre desk");
        // the people chosen: Alice; the working days: Monday
        form.findViewById(R.id.fl_peoplesview).performClick();
        OrgPeople alice = new OrgPeople();
        alice.setPersonId(1001);
        // The people chooser's answer carries the chosen people as an ArrayList under "result".
        Intent chosen = new Intent().putExtra("result", new ArrayList<OrgPeople>(Collections.singletonList(alice)));
        // receiveResult hands this answer to the form's onActivityResult for the chooser it
        // started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        form.findViewById(R.id.fl_workview).performClick();
        // The latest popup is the working-day picker the click just opened.
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        days.getContentView().findViewById(R.id.monday).performClick();
        days.getContentView().findViewById(R.id.save).performClick();
        form.findViewById(R.id.btn_save).performClick();
        // One listed place means the form saved and the list reloaded.
        waitForCount(places, 1);
        assertEquals(1, AttendanceStandIn.places().size());
        View row = places.getAdapter().getView(0, null, places);
        assertEquals("Louvre desk", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // the place opened from the list is deleted there
        places.performItemClick(row, 0, 0);
        Activity edit = Pages.follow(list);
        edit.findViewById(R.id.btn_delete).performClick();
        // The delete waits for its confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForCount(places, 0);
        assertTrue(AttendanceStandIn.places().isEmpty());
    }

    /**
     * A day tapped and then dropped with back must not reach the saved reminder; only the day
     * saved earlier stays.
     */
    @Test
    public void backOnTheWeekdayPickerKeepsTheDaysLastSaved() throws Exception {
        // the component's entry page sets up its tables
        deviceIsAt(48.8566, 2.3522);
        // The entry is built only for the tables it creates; its own next screen is not used.
        build(open(SIGN + "main"));
        Activity remind = Robolectric.buildActivity(SignRemindActivity.class).setup().get();
        // Monday is picked and saved in the picker
        remind.findViewById(R.id.work).performClick();
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        days.getContentView().findViewById(R.id.monday).performClick();
        days.getContentView().findViewById(R.id.save).performClick();
        // then Tuesday is tapped and the picker left with back
        remind.findViewById(R.id.work).performClick();
        // The same popup object opens again, so its content is reused without fetching the popup
        // anew.
        days.getContentView().findViewById(R.id.tuesday).performClick();
        // Lets the tap's effects run before back is pressed.
        ShadowLooper.idleMainLooper();
        // The root of the popup's content receives key events for the popup window.
        View window = days.getContentView().getRootView();
        // Both down and up are sent, as a real back press would send them.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(days.isShowing());

        remind.findViewById(R.id.save).performClick();
        final Activity page = remind;
        waitFor("the reminder saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // read back as the reminder list reads it
        SingEx reminders = new SingEx(remind);
        // "id desc" puts the newest row first, the reminder just saved.
        Cursor c = reminders.Query(new String[]{"monday", "tuesday"}, null, null, null, null, "id desc");
        assertTrue(c.moveToFirst());
        // Monday, picked and saved, reads "1"; Tuesday, tapped and then dropped with back, reads
        // "0".
        assertEquals("1", c.getString(0));
        assertEquals("0", c.getString(1));
        c.close();
        reminders.closeDBConnect();
    }

    /**
     * With the server cleared there are no signs for the day, and tapping sort must leave the page
     * open and showing its empty view.
     */
    @Test
    public void sortTappedOnADayWithoutSignsLeavesTheTeamListOpen() throws Exception {
        SignIn.seed();
        AttendanceStandIn.install();
        AttendanceStandIn.clear();
        UCManager.getInstance().login("alice", "secret1", "nd");
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        // the component's entry page sets up its tables
        deviceIsAt(48.8566, 2.3522);
        build(open(SIGN + "main"));

        // The day is passed as a "yyyy-MM-dd" string under "time".
        Activity team = build(new Intent(RuntimeEnvironment.getApplication(), TeamListActivity.class)
                .putExtra("time", "2024-03-04"));
        // A single idle delivers what the page posted while it was built, before sort is tapped.
        ShadowLooper.idleMainLooper();
        team.findViewById(R.id.sort).performClick();
        assertFalse(team.isFinishing());
        assertEquals(View.VISIBLE, team.findViewById(R.id.empty).getVisibility());
    }

    /**
     * The office is 0.0003 degrees north and 0.0005 degrees east of the sign point; typing part of
     * its short name must list it.
     */
    @Test
    public void aPlaceNearbyIsFoundByTypingItsNameInFineTuning() throws Exception {
        SignData sign = new SignData();
        sign.setLat(39.9087);
        sign.setLng(116.3975);
        sign.setSAddress("Tiananmen, Beijing");
        NearAddress office = new NearAddress();
        office.setAddId(7);
        office.setLat(39.9090);
        office.setLng(116.3980);
        office.setSSimpleAd("Beijing office");
        office.setSAddress("Dongcheng, Beijing");
        // The final latitude and longitude go in as strings, and the nearby places as an
        // ArrayList.
        Activity page = build(new Intent(RuntimeEnvironment.getApplication(), FineTuningActivity.class)
                .putExtra("signData", sign).putExtra("finalLat", "39.9087").putExtra("finalLng", "116.3975")
                .putExtra("signDataLst", new ArrayList<NearAddress>(Collections.singletonList(office))));

        ((TextView) page.findViewById(R.id.searchtxt)).setText("office");
        ListView list = (ListView) page.findViewById(R.id.listView);
        // No waiting is needed: the list is already filtered when setText returns.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Beijing office", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    /**
     * A failed save must give the save button back and keep the form open, so that a second save
     * can succeed.
     */
    @Test
    public void aSignThatFailedToSaveCanBeSavedAgain() throws Exception {
        SignIn.seed();
        AttendanceStandIn.install();
        AttendanceStandIn.clear();
        UCManager.getInstance().login("alice", "secret1", "nd");
        // nothing answers on this port: the first save fails
        SysContext.serverUrl = "http://127.0.0.1:9";
        SignData sign = new SignData();
        sign.setLat(48.8566);
        sign.setLng(2.3522);
        sign.setSAddress("Rue de Rivoli, Paris");
        sign.setDSign("2024-03-04");
        sign.setSTime("2024-03-04 09:05:00");
        final Activity form = build(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)
                .putExtra("signData", sign));
        final View save = form.findViewById(R.id.save);
        save.performClick();
        // The button enabled again shows that the failed request has been handled.
        waitFor("the save button back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save.isEnabled();
            }
        });
        assertFalse(form.isFinishing());

        // The same form then saves against the working server.
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        save.performClick();
        waitFor("the sign saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals(1, AttendanceStandIn.records().size());
        assertEquals("Rue de Rivoli, Paris", AttendanceStandIn.records().get(0).address);
    }

    @Test
    public void theCompanyOfTheSignModuleIsSentWhenTheProfileHasNone() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        CloudPersonInfoBz.setUcOid("");
        // The one-element array lets the handler, running on the server's thread, pass the header
        // back to the test.
        final String[] sent = new String[1];
        StandInServer.route("/orgcheck/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                sent[0] = ex.getRequestHeaders().getFirst("Nd-CompanyOrgId");
                // Answers 200 with the JSON body 1.
                StandInServer.json(ex, 200, 1);
            }
        });
        // The header is read right after this returns, so the request has been made by then.
        BaseHelper.invoke(StandInServer.baseUrl() + "orgcheck/x", BaseHelper.HTTP_GET, null);
        // alice's organization "nd" has id 1
        assertEquals("1", sent[0]);
    }

    @Test
    public void releaseTimeReturnsTheLabelItBuilds() {
        // Two times five minutes apart give the label for a five-minute gap.
        assertEquals("5分钟前", DateUtils.releaseTime("2024-03-04 09:00:00", "2024-03-04 09:05:00"));
    }

    /**
     * The team map reads a day cached with Bob, who has no location, and must still count the
     * day's one sign.
     */
    @Test
    public void theTeamMapOfADayCachedWithAMemberWithoutALocationShowsTheDaysSigns() throws Exception {
        SignIn.seed();
        AttendanceStandIn.install();
        AttendanceStandIn.clear();
        UCManager.getInstance().login("alice", "secret1", "nd");
        SysContext.serverUrl = AttendanceStandIn.serverUrl();
        deviceIsAt(48.8566, 2.3522);
        Activity entry = build(open(SIGN + "main"));
        SignData sign = new SignData();
        sign.setLat(48.8566);
        sign.setLng(2.3522);
        sign.setSAddress("Rue de Rivoli, Paris");
        sign.setDSign("2024-03-04");
        sign.setSTime("2024-03-04 09:05:00");
        // The day's sign is added through BzSign.mAddRecoeds before the team map is built.
        BzSign.mAddRecoeds(sign);
        // the day's list as the team map cached it before: Bob, who had not signed, has no location
        GetSign bob = new GetSign();
        bob.setPersonId(1002);
        bob.setSPersonName("Bob");
        SignTeamEx cache = new SignTeamEx(entry);
        // The cache is keyed by the day, the same string the team map gets as "time".
        cache.AddAll(Collections.singletonList(bob), "2024-03-04");
        cache.closeDBConnect();

        Activity team = build(new Intent(RuntimeEnvironment.getApplication(), GSignTeamActivity.class)
                .putExtra("time", "2024-03-04"));
        // The count shown must reach "1", the one sign added above.
        final TextView signed = (TextView) team.findViewById(R.id.numbers);
        waitFor("the day's signs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(signed.getText().toString());
            }
        });
    }

    /**
     * A missing adapter counts as not ready, rather than as zero places.
     */
    private static void waitForCount(final ListView list, final int count) throws Exception {
        waitFor(count + " sign places listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count is compared exactly, so a list still showing more places keeps the
                // wait going.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * Logging out through the uc component must reset the sign keys in the ini settings and clear
     * SysContext's person and range.
     */
    @Test
    public void loggingOutForgetsTheAttendanceSettingsOfTheUser() throws Exception {
        // the component keeps the context AppFactory gave it when it was built (the first test's application)
        Context app = AppFactory.instance().getComponent("com.nd.cloudoffice.sign").getContext();
        IniReader ini = new IniReader();
        String[] keys = {"FaceMode", "AutoMode", "LaterMode", "Lan", "Lng"};
        // Every key starts non-zero so that its reset to "0" can be seen.
        String[] kept = {"1", "1", "1", "26.08", "119.30"};
        for (int i = 0; i < keys.length; i++) {
            ini.setValue(app, keys[i], kept[i]);
        }
        SysContext.personId = "4711";
        SysContext.range = 300;

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Logout goes through the uc component's page rather than through a call into UCManager.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.uc_component/logout");
        // Polls at most 100 rounds of 50 ms, some 5 s, until Lng reads "0"; it does not fail
        // itself, the asserts below report a failed reset.
        for (int i = 0; i < 100 && !"0".equals(ini.getValue(app, "Lng")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(SysContext.personId);
        assertEquals(0, SysContext.range);
        for (String key : keys) {
            // The key is the assert message, so a failure names the key not reset.
            assertEquals(key, "0", ini.getValue(app, key));
        }
    }

    /**
     * The day wheel must follow the month and year, and confirming must return the chosen date as
     * "yyyy-MM-dd".
     */
    @Test
    public void datePickerReturnsTheDayChosenAndKeepsItInsideTheMonth() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, CoChoiceDateActivity.class), 7);
        Activity picker = build(shadowOf(caller).getNextStartedActivity());
        WheelView year = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_year);
        WheelView month = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_month);
        WheelView day = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_day);
        // The year wheel starts 65 years before the current year, so a year's item is that year
        // minus firstYear.
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 65;

        // 31 January 2024, then February: the day is cut to the month's last, the 29th
        year.setCurrentItem(2024 - firstYear);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        // 2024 is a leap year, so the day becomes the 29th, item 28.
        assertEquals(28, day.getCurrentItem());
        // and to the 28th in 2023
        year.setCurrentItem(2023 - firstYear);
        // In 2023 February has 28 days, so the day becomes item 27.
        assertEquals(27, day.getCurrentItem());

        picker.findViewById(com.nd.cloud.base.R.id.btn_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the date still selected, February 28th 2023.
        assertEquals("2023-02-28", shadowOf(picker).getResultIntent().getStringExtra("result"));
    }
}
