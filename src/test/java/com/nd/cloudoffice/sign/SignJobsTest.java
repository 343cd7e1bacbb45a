package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import com.nd.cloud.base.activity.CoChoiceDateActivity;
import com.nd.cloud.base.view.wheel.WheelView;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.service.TimerService;
import com.nd.facerecognize.FaceMainActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attendance component (com.nd.cloudoffice.sign) from its cmp:// pages, and the date picker of the
 * office base library. The attendance server's host is fixed in the code (SysContext.serverUrl, set by
 * SignComponent.onInit from the environment) and no setting of the app's config points it elsewhere, so
 * these tests stop before the pages that call it (the sign-in screens fetch the server time on create):
 * the page routing and the entry screen, the reset on logout, and the date picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {

    private static final String SIGN = "cmp://com.nd.cloudoffice.sign/";

    /** Opens a cmp:// page from a plain Activity and returns the Intent it started. */
    private static Intent open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return Pages.nextStarted(from);
    }

    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The device's last fix, as every provider reports it. */
    private static void deviceIsAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            locations.setProviderEnabled(provider, true);
            locations.setLastKnownLocation(provider, fix);
        }
    }

    private static List<String> startedServices(Activity activity) {
        List<String> names = new ArrayList<String>();
        for (Intent s = shadowOf(activity.getApplication()).getNextStartedService(); s != null;
                s = shadowOf(activity.getApplication()).getNextStartedService()) {
            names.add(s.getComponent().getClassName());
        }
        return names;
    }

    private static List<String> tables(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("DBSign").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> names = new ArrayList<String>();
        Cursor c = db.rawQuery("select name from sqlite_master where type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        db.close();
        return names;
    }

    @Test
    public void signPagesOpenTheFaceEntryOrTheSignScreenForWhereTheDeviceIs() throws Exception {
        Intent face = open(SIGN + "FaceRegister");
        assertEquals(SignGoToFace.class.getName(), face.getComponent().getClassName());
        Activity goToFace = build(face);
        assertEquals(FaceMainActivity.class.getName(), Pages.nextStarted(goToFace).getComponent().getClassName());
        assertTrue(goToFace.isFinishing());

        // a fix in Paris: outside China the Google map sign screen is the one opened
        deviceIsAt(48.8566, 2.3522);
        Intent main = open(SIGN + "main");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity entry = build(main);
        assertEquals(GSignMainActivity.class.getName(), Pages.nextStarted(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertTrue(startedServices(entry).contains(TimerService.class.getName()));
        assertTrue(tables(entry).containsAll(Arrays.asList("signRemind", "signInData", "customer",
                "signTeamFirst", "signRecord", "signRecordTimes", "signTeamSort")));
    }

    @Test
    public void loggingOutForgetsTheAttendanceSettingsOfTheUser() throws Exception {
        // the component keeps the context AppFactory gave it when it was built (the first test's application)
        Context app = AppFactory.instance().getComponent("com.nd.cloudoffice.sign").getContext();
        IniReader ini = new IniReader();
        String[] keys = {"FaceMode", "AutoMode", "LaterMode", "Lan", "Lng"};
        String[] kept = {"1", "1", "1", "26.08", "119.30"};
        for (int i = 0; i < keys.length; i++) {
            ini.setValue(app, keys[i], kept[i]);
        }
        SysContext.personId = "4711";
        SysContext.range = 300;

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.uc_component/logout");
        for (int i = 0; i < 100 && !"0".equals(ini.getValue(app, "Lng")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(SysContext.personId);
        assertEquals(0, SysContext.range);
        for (String key : keys) {
            assertEquals(key, "0", ini.getValue(app, key));
        }
    }

    @Test
    public void datePickerReturnsTheDayChosenAndKeepsItInsideTheMonth() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, CoChoiceDateActivity.class), 7);
        Activity picker = build(shadowOf(caller).getNextStartedActivity());
        WheelView year = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_year);
        WheelView month = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_month);
        WheelView day = (WheelView) picker.findViewById(com.nd.cloud.base.R.id.wv_day);
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 65;

        // 31 January 2024, then February: the day is cut to the month's last, the 29th
        year.setCurrentItem(2024 - firstYear);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        assertEquals(28, day.getCurrentItem());
        // and to the 28th in 2023
        year.setCurrentItem(2023 - firstYear);
        assertEquals(27, day.getCurrentItem());

        picker.findViewById(com.nd.cloud.base.R.id.btn_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2023-02-28", shadowOf(picker).getResultIntent().getStringExtra("result"));
    }
}
