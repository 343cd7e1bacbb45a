package com.nd.conference;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.common.SupportManager;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.conference.ConferenceStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side steps of calls and conferences: the stand-ins, signing in, pages, waiting. The component keeps the
 * context of the first Application of a test JVM (AppFactory builds once), so each job test has a class of its own.
 */
public final class Conferences {

    public static final String VIDEO = "cmp://com.nd.social.videoconference/";
    public static final long ALICE = 1001;
    public static final long BOB = 1002;

    private static volatile Throwable sUncaught;

    private Conferences() {
    }

    /**
     * Alice signs in on wifi; the organization's menus offer conferences, video and voice calls, and the
     * component has fetched them after the sign-in event.
     */
    public static void aliceSignedIn() throws Exception {
        sUncaught = null;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                error.printStackTrace();
                sUncaught = error;
            }
        });
        System.setProperty("standin.log", "true");
        ConferenceStandIn.install();
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ALICE, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        UcStandIn.addUser(BOB, "bob", "Bob", 1, 10, UCUtil.encryptMD5WithSalt("secret2"));
        ConferenceStandIn.clear();
        ConferenceStandIn.setMenus(ConferenceStandIn.MENU_CONFERENCE, ConferenceStandIn.MENU_VIDEO,
                ConferenceStandIn.MENU_VOICE);
        final Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        // what the login page does once signed in
        UcComponentUtils.sendLoginEvent(app);
        waitFor("the function menus", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SupportManager.hasConferencePermission(app);
            }
        });
    }

    /** A plain Activity to start pages from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a cmp:// page through AppFactory and returns the Activity it started. */
    public static Activity open(String url) {
        Activity from = host();
        AppFactory.instance().goPage(from, url);
        return Pages.follow(from);
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            if (sUncaught != null) {
                throw new AssertionError("uncaught while waiting for " + what, sUncaught);
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets background work and the main looper run for about a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (sUncaught != null) {
            throw new AssertionError("uncaught", sUncaught);
        }
    }

    /** Waits until a page shows text somewhere in its window. */
    public static void waitForText(final Activity page, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(page.getWindow().getDecorView(), text);
            }
        });
    }

    private static boolean withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (withText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
