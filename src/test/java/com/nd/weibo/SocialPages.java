package com.nd.weibo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.server.UcStandIn;
import com.nd.standin.social.ForumStandIn;
import com.nd.standin.social.InteractionStandIn;
import com.nd.standin.social.MicroblogStandIn;
import com.nd.standin.social.PageStandIn;
import com.nd.standin.social.SocialStandIns;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test-side steps of the social parts' tests: a signed-in user, pages opened by url, waiting, the texts shown. */
public final class SocialPages {

    public static final long ALICE = 2001;
    public static final long BOB = 2002;

    private SocialPages() {
    }

    /** Starts the stand-ins empty, with organization "nd" and users alice and bob, and signs alice in. */
    public static void aliceSignedIn() throws Exception {
        SocialStandIns.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ALICE, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        UcStandIn.addUser(BOB, "bob", "Bob", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        MicroblogStandIn.clear();
        InteractionStandIn.clear();
        ForumStandIn.clear();
        PageStandIn.clear();
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        assertEquals(ALICE, UCManager.getInstance().getCurrentUserId());
    }

    /** Opens a cmp:// page from a plain activity and returns the page it started (created and resumed). */
    public static Activity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return Pages.follow(from);
    }

    /** The next service the activity's application was asked to start that is of the class (others are skipped). */
    public static Intent nextService(Activity activity, Class<?> service) {
        Intent next;
        do {
            next = shadowOf(activity.getApplication()).getNextStartedService();
        } while (next != null && !service.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity shows the text. */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Runs the main looper for half a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The texts of the visible text views under view. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
