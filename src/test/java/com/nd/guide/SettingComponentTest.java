/*
 * Opens the settings page and fires the settings component's events through AppFactory. It checks
 * the rows' labels, log-out, the new-version badge, and the cache count and clean. openSettings
 * goes from a plain Activity to SettingsActivity. startedByUcComponent reads launches from the
 * instrumentation behind the uc component's context, because log-out starts login there. waitUntil
 * and the inline loops poll up to 50 rounds of 100 ms, about five seconds, running the main looper
 * each round. The server is stopped once, after the class.
 */
package com.nd.guide;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.uc.SignIn;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.server.StandInServer;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.broadcast.ClearCacheReceiver;
import com.nd.ui.cachemanager.AutoClearCacheService;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sdp.nd.social.settingui.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings component: its page opened by cmp:// url, its rows' words and log-out, its version badge, its cache event and automatic clean. */
@RunWith(RobolectricTestRunner.class)
public class SettingComponentTest {

    private static final String APPSETTING = "cmp://com.nd.social.appsetting/appsetting";

    private static Activity openSettings() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, APPSETTING);
        Activity settings = Pages.follow(from);
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    @AfterClass
    public static void stopStandIn() {
        StandInServer.stop();
    }

    /**
     * The page started next through the context the uc component was built with (the application of
     * the test that built AppFactory): its log-out event opens the login page there.
     */
    private static Intent startedByUcComponent() {
        Context context = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getContext();
        // Unwraps every ContextWrapper layer down to the base context, whose mMainThread field
        // holds the activity thread.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Object thread = ReflectionHelpers.getField(context, "mMainThread");
        // getNextStartedActivity pops the next recorded launch and returns null when none remain,
        // so each call consumes one intent.
        ShadowInstrumentation instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation"));
        return ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
    }

    /**
     * A label passes only if its text matches, it and its ancestors are visible, and its laid-out
     * height is above zero; the word serves as the failure message.
     */
    private static void assertShown(String word, TextView label) {
        assertEquals(word, label.getText().toString());
        assertTrue(word, label.isShown());
        assertTrue(word, label.getHeight() > 0);
    }

    /**
     * Returns quietly after 50 rounds or on interrupt; callers assert the visibility themselves.
     */
    private static void waitUntil(Activity activity, int viewId, int visibility) {
        for (int round = 0; round < 50 && activity.findViewById(viewId).getVisibility() != visibility; round++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    @Test
    public void settingsPageShowsTheAppVersion() {
        Activity settings = openSettings();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.newver_tx)).getText().toString());
    }

    @Test
    public void signedInSettingsTabShowsItsRowsAndItsLogOutWordSignsOutToTheLoginPage() throws Exception {
        // Seeds the accounts and signs alice in, so the page shows the signed-in rows, log-out
        // among them.
        SignIn.seed();
        SignIn.fromStart("alice", "secret1");
        Activity settings = openSettings();
        // rows and words are parallel arrays: the first child of the i-th row must be a TextView
        // showing the i-th string. A new row needs an entry at the same index in both.
        int[] rows = {R.id.homepage_layout, R.id.commonsettings_layout, R.id.account_security,
                R.id.suggestsubitopinion_layout, R.id.helpupdate_layout, R.id.select_language_layout,
                R.id.version_resume_layout, R.id.setting_rl_clear_cache};
        int[] words = {R.string.setting_activity_main_homepage_layout, R.string.setting_activity_main_commonsettings_layout,
                R.string.setting_activity_main_account_security, R.string.setting_activity_main_suggestsubitopinion_layout,
                R.string.setting_activity_main_helpupdate_layout, R.string.setting_activity_main_select_language_layout,
                R.string.setting_activity_main_version_resume_layout, R.string.setting_activity_main_setting_rl_clear_cache};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = (ViewGroup) settings.findViewById(rows[i]);
            assertShown(settings.getString(words[i]), (TextView) row.getChildAt(0));
        }
        TextView logOut = (TextView) settings.findViewById(R.id.login_out);
        assertShown(settings.getString(R.string.setting_activity_main_login_out), logOut);

        // Drains the launches left by sign-in, so the read after the tap sees only the one log-out
        // causes.
        while (startedByUcComponent() != null) {
            // pages the sign-in started
        }
        Pages.tap(logOut);
        // The user is cleared by the time tap returns, but the login launch can come later, so it
        // is polled.
        assertNull(UCManager.getInstance().getCurrentUser());
        Intent next = startedByUcComponent();
        for (int round = 0; round < 50 && next == null; round++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            next = startedByUcComponent();
        }
        assertNotNull(next);
        assertEquals(UcLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newVersionEventBadgesTheOpenSettingsPage() {
        Activity settings = openSettings();
        // Starts false, so the true read later comes from this event; the test clears the flag
        // again at its end.
        assertFalse(SettingComponent.checkTabFlag(SettingComponent.UPDATE_FLAG_NEWVERSION));
        MapScriptable result = new MapScriptable();
        result.put("have_new_version", true);
        AppFactory.instance().triggerEvent(settings, SettingComponent.CHECK_UPDATE_VERSION, result);
        // The event's effect is not checked at once: the badge is polled until visible.
        waitUntil(settings, R.id.newver_image, View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.newver_image).getVisibility());
        assertTrue(SettingComponent.checkTabFlag(SettingComponent.UPDATE_FLAG_NEWVERSION));
        SettingComponent.clearTabFlag(settings, SettingComponent.UPDATE_FLAG_NEWVERSION);
    }

    @Test
    public void cacheInfoEventCountsTheCacheAndTheCleanAlarmClearsItPastTheTrigger() throws IOException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the forum component reports this folder as its image cache; 6 MB passes the 5 MB trigger
        File dir = StorageUtils.getIndividualCacheDirectory(from, "schoollife");
        dir.mkdirs();
        File cached = new File(dir, "cached.jpg");
        FileOutputStream out = new FileOutputStream(cached);
        // 6 * 1024 * 1024 = 6,291,456 bytes of zeros.
        out.write(new byte[6 * 1024 * 1024]);
        out.close();

        MapScriptable[] info = AppFactory.instance().triggerEventSync(from, SettingComponent.EVENT_CACHE_INFO, new MapScriptable());
        // info[0] is the first handler's result; its settingCacheSize is a Long at least the
        // file's length, since other cached files may add to it.
        assertTrue(((Long) info[0].get("settingCacheSize")) >= cached.length());

        // the periodic clean alarm, as Utils.startClearCacheBroadcast sets it, goes off in the background:
        // the system reports the app's process below the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                from.getPackageName(), android.os.Process.myPid(), new String[] {from.getPackageName()});
        // IMPORTANCE_CACHED ranks below foreground, so the app's process counts as in the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) from.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // The explicit intent reaches ClearCacheReceiver with the clock action; idleMainLooper
        // then lets the receiver run.
        from.sendBroadcast(new Intent(from, ClearCacheReceiver.class).setAction("com.nd.social.setting.clear.cache.clock"));
        ShadowLooper.idleMainLooper();
        Intent clean = shadowOf(from.getApplication()).getNextStartedService();
        // Skips other started services until AutoClearCacheService; null would mean the receiver
        // did not start it.
        while (clean != null && (clean.getComponent() == null
                || !AutoClearCacheService.class.getName().equals(clean.getComponent().getClassName()))) {
            clean = shadowOf(from.getApplication()).getNextStartedService();
        }
        assertNotNull(clean);
        // The recorded start is run by hand; the file is then polled for up to about five seconds
        // until the clean removes it.
        Robolectric.buildService(AutoClearCacheService.class, clean).create().startCommand(0, 1);
        for (int round = 0; round < 50 && cached.exists(); round++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertFalse(cached.exists());
    }
}
