package com.nd.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.broadcast.ClearCacheReceiver;
import com.nd.ui.cachemanager.AutoClearCacheService;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sdp.nd.social.settingui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings component: its page opened by cmp:// url, its version badge, its cache event and automatic clean. */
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
    public void newVersionEventBadgesTheOpenSettingsPage() {
        Activity settings = openSettings();
        assertFalse(SettingComponent.checkTabFlag(SettingComponent.UPDATE_FLAG_NEWVERSION));
        MapScriptable result = new MapScriptable();
        result.put("have_new_version", true);
        AppFactory.instance().triggerEvent(settings, SettingComponent.CHECK_UPDATE_VERSION, result);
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
        out.write(new byte[6 * 1024 * 1024]);
        out.close();

        MapScriptable[] info = AppFactory.instance().triggerEventSync(from, SettingComponent.EVENT_CACHE_INFO, new MapScriptable());
        assertTrue(((Long) info[0].get("settingCacheSize")) >= cached.length());

        // the periodic clean alarm, as Utils.startClearCacheBroadcast sets it, goes off in the background
        from.sendBroadcast(new Intent(from, ClearCacheReceiver.class).setAction("com.nd.social.setting.clear.cache.clock"));
        ShadowLooper.idleMainLooper();
        Intent clean = shadowOf(from.getApplication()).getNextStartedService();
        while (clean != null && !AutoClearCacheService.class.getName().equals(clean.getComponent().getClassName())) {
            clean = shadowOf(from.getApplication()).getNextStartedService();
        }
        assertNotNull(clean);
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
