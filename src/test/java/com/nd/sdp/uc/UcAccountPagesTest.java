package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account pages of the uc component, opened by their cmp:// urls after signing in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class UcAccountPagesTest {

    /**
     * Uses the same component prefix as UcSignInTest, so both classes build their URLs the same
     * way.
     */
    private static final String UC = UcSignInTest.UC;

    @Before
    public void signedIn() throws Exception {
        SignIn.seed();
        // The page fromStart leads to is not used; only the signed-in state matters for these
        // tests.
        SignIn.fromStart("alice", "secret1");
    }

    @AfterClass
    public static void stopStandIn() {
        StandInServer.stop();
    }

    private static Activity open(String url) {
        // A bare activity is the starting point, and Pages.follow returns the page that goPage
        // started from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return Pages.follow(from);
    }

    @Test
    public void accountPagesOpenByTheirUrls() {
        // urls and pages are parallel arrays, where index i pairs a URL with the activity it must
        // open. The avatar URL carries 1001, the id of the seeded user who signed in.
        String[] urls = {"avatar/1001", "modify_password", "choose_identity", "complete_info", "account_security",
                "update_mobile"};
        Class<?>[] pages = {AvatarHandlerActivity.class, UcModifyPasswordActivity.class, UcChooseIdentityActivity.class,
                UcCompleteInfoActivity.class, UcSettingAccountSecurityActivity.class, UcUpdateMobileActivity.class};
        for (int i = 0; i < urls.length; i++) {
            Activity page = open(UC + urls[i]);
            // The URL is the assertion message, so a failure names the page that went wrong.
            assertEquals(urls[i], pages[i], page.getClass());
            assertFalse(urls[i], page.isFinishing());
        }
    }

    /**
     * Fills the old, new and confirmation fields, then presses next.
     */
    private static void changePassword(Activity page, String old, String fresh, String again) {
        ((EditText) page.findViewById(R.id.et_old_pw)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_pw)).setText(fresh);
        ((EditText) page.findViewById(R.id.et_check_new_pw)).setText(again);
        page.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() throws Exception {
        Activity page = open(UC + "modify_password");
        changePassword(page, "secret1", "Abcdef123", "Abcdef123");
        // Idles the main looper on each of up to 50 rounds so the page's callbacks can run. The
        // loop ends once the page finishes after a successful change.
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(page.isFinishing());
        // After the change, the old password must fail with PASSWORD_NOT_CORRECT and the new one
        // must sign in without an exception.
        LoginResult old = UCManager.getInstance().login("alice", "secret1", "nd");
        assertEquals(Code.PASSWORD_NOT_CORRECT, old.getException().getCode());
        assertNull(UCManager.getInstance().login("alice", "Abcdef123", "nd").getException());
    }

    @Test
    public void passwordPageRefusesMistakesWithTheirReason() throws Exception {
        Activity page = open(UC + "modify_password");
        // The confirmation differs from the new password only in its last digit, so the mismatch
        // toast is expected.
        changePassword(page, "secret1", "Abcdef123", "Abcdef124");
        String mismatch = page.getString(R.string.uc_component_pw_not_match);
        assertEquals(mismatch, SignIn.toastAfter(mismatch));

        // The same page is used again with a wrong old password. It must stay open, and the
        // original password must still sign in, which shows neither attempt changed anything.
        changePassword(page, "wrong-old", "Abcdef123", "Abcdef123");
        String wrongOld = page.getString(R.string.uc_component_old_pw_not_correct);
        assertEquals(wrongOld, SignIn.toastAfter(wrongOld));
        assertFalse(page.isFinishing());
        assertNull(UCManager.getInstance().login("alice", "secret1", "nd").getException());
    }
}
