/*
 * Opens the guide component's pages and fires its events through AppFactory, then checks which
 * screen is started and what is stored. configureGuideImages writes the guide images into the
 * property map of the component entry whose class is GuideComponent. Each test launches from a
 * plain Activity that Robolectric builds.
 */
package com.nd.guide;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.ui.Utils;
import com.nd.ui.activity.GuideActivity;
import com.nd.ui.networkutils.SharePrefHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.dependency.nd.com.guide.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide component: its pages opened by cmp:// url and its events triggered through AppFactory. */
@RunWith(RobolectricTestRunner.class)
public class GuideComponentTest {

    private static final String GUIDE = "cmp://com.nd.social.guide/";

    /**
     * Keys are numbered from 1, so two images become GuideImage1 and GuideImage2. Every entry
     * whose mEntryClass is GuideComponent gets them.
     */
    private static void configureGuideImages(String... images) {
        for (ComponentEntry entry : AppFactory.instance().getComponentEntries()) {
            if (GuideComponent.class.getName().equals(entry.mEntryClass)) {
                for (int i = 0; i < images.length; i++) {
                    entry.mPropertyMap.put("GuideImage" + (i + 1), images[i]);
                }
            }
        }
    }

    @Test
    public void greenhandGuidePagesThroughItsImagesAndStartLeadsToLogin() {
        configureGuideImages("assets://guide1.png", "assets://guide2.png");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, GUIDE + "greenhandguide");
        // Pages.follow gives the activity that the page started from `from`.
        Activity guide = Pages.follow(from);
        assertEquals(GuideActivity.class, guide.getClass());
        View start = guide.findViewById(R.id.btn_guide_start);
        // The start button stays hidden on the first image and shows on the last, which is index 1
        // of two.
        assertEquals(View.GONE, start.getVisibility());

        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Start records that the welcome was shown, finishes the guide and launches the login
        // page.
        assertTrue(Utils.hasShowWelcome(guide));
        assertTrue(guide.isFinishing());
        assertEquals(UcLoginActivity.class.getName(), Pages.nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void withoutGuideImagesTheGuideGoesStraightToLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // No configureGuideImages call here: the page starts login directly from `from`, with no
        // guide activity between.
        AppFactory.instance().goPage(from, GUIDE + "greenhandguide");
        assertEquals(UcLoginActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void nextTimeEventStoresTheTimeAndCloseEventOpensLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable next = new MapScriptable();
        next.put("time", "2030-01-02T03:04:05Z");
        // The assertion right after relies on triggerEventSync having run the handler; the time
        // string is stored unchanged under next_open_tick.
        AppFactory.instance().triggerEventSync(from, "guide.nexttime", next);
        assertEquals("2030-01-02T03:04:05Z", SharePrefHelp.getString(from.getApplicationContext(), "next_open_tick", ""));

        AppFactory.instance().triggerEventSync(from, "guide.close", new MapScriptable());
        assertEquals(UcLoginActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void webGuideWithoutNetworkGoesStraightToLogin() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) from.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the web guide is skipped and login starts
        // from `from`.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppFactory.instance().goPage(from, GUIDE + "webviewGuide");
        assertEquals(UcLoginActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
    }
}
