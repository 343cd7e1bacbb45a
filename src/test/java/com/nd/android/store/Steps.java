package com.nd.android.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.backpack.BackpackStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;
import com.nd.standin.shop.ShopStandIn;
import com.nd.standin.social.InteractionStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Test-side steps of the shop, backpack and flower jobs: the stand-ins, signing in, pages, waiting. */
public final class Steps {

    public static final long ALICE = 1001;
    public static final long BOB = 1002;

    private static volatile Throwable sUncaught;

    private Steps() {
    }

    /**
     * An exception no thread caught fails the waiting test with its trace (the crash reporter the app
     * installs would end the test JVM instead).
     */
    private static void catchUncaught() {
        sUncaught = null;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                error.printStackTrace();
                sUncaught = error;
            }
        });
    }

    /** Alice (and Bob) in organization "nd", Alice signed in; the shop and backpack stand-ins are empty. */
    public static void aliceSignedIn() throws Exception {
        catchUncaught();
        System.setProperty("standin.log", "true");
        ShopStandIn.install();
        BackpackStandIn.install();
        InteractionStandIn.install();
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ALICE, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        UcStandIn.addUser(BOB, "bob", "Bob", 1, 10, UCUtil.encryptMD5WithSalt("secret2"));
        ShopStandIn.clear();
        BackpackStandIn.clear();
        InteractionStandIn.clear();
        BackpackStandIn.signIn(ALICE);
        // signed in over an earlier test's sign-in, not after clearing it: a request that test left running would go
        // out unsigned in between, and its 401 (invalid token), answered after this sign-in, signs Alice out again
        UCManager.getInstance().login("alice", "secret", "nd");
        assertEquals(ALICE, UCManager.getInstance().getCurrentUserId());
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

    /** Lets background work and the main looper run for about half a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The first view under root that shows text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a page shows text somewhere in its window; returns that view. */
    public static View waitForText(final Activity page, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(page.getWindow().getDecorView(), text) != null;
            }
        });
        return withText(page.getWindow().getDecorView(), text);
    }

    /** The text of the latest toast, also when the toast shows its own view (the shop's toasts). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            View shown = firstText(toast.getView());
            text = shown == null ? null : ((TextView) shown).getText().toString();
        }
        return text;
    }

    private static View firstText(View root) {
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor("the toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }
}
