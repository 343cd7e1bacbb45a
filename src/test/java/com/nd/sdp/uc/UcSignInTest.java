/*
 * Exercises the uc component's sign-in, sign-out and refusals on a Robolectric application,
 * reading the outcome from the UCManager singleton's current user and from UcStandIn's token
 * state. SignIn.seed runs before each case so every case starts from the same seeded accounts, and
 * StandInServer is stopped once after the last case. Page changes are observed through
 * Pages.nextStarted, which waits up to about 5 s, and the token checks poll on the same 100 ms
 * step, because the uc work may finish after the call that started it.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Intent;

import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in and sign-out of the uc component, from the program's start, against the user-centre stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UcSignInTest {

    static final String UC = "cmp://com.nd.sdp.uc_component/";

    @Before
    public void standIn() throws Exception {
        SignIn.seed();
    }

    @AfterClass
    public static void stopStandIn() {
        StandInServer.stop();
    }

    @Test
    public void knownUserSignsInToTheMainPage() {
        // fromStart hands back the Intent of the page shown after signing in; a null here means
        // nothing was started.
        Intent next = SignIn.fromStart("alice", "secret1");
        assertNotNull(next);
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        assertEquals(1001L, user.getUser().getUid());
        // Ties the local sign-in to the server side: the access token the client holds must still
        // be live in UcStandIn.
        assertTrue(UcStandIn.isTokenLive(user.getMacToken().getAccessToken()));
    }

    @Test
    public void signOutEndsTheTokenAndTheLoginPageAsksAgain() throws Exception {
        SignIn.fromStart("alice", "secret1");
        // Read before logging out, because after the logout getCurrentUser returns null and the
        // token can no longer be reached.
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        Activity from = Pages.launch();

        AppFactory.instance().goPage(from, UC + "logout");
        assertNull(UCManager.getInstance().getCurrentUser());
        // The local user is already gone at this point, but the token may end later, so this polls
        // up to 50 times at 100 ms (about 5 s) and stops as soon as the token is no longer live.
        for (int i = 0; i < 50 && UcStandIn.isTokenLive(token); i++) {
            Thread.sleep(100);
        }
        assertFalse(UcStandIn.isTokenLive(token));

        // The same login url that skips to the main page for a signed-in user must now start the
        // login page.
        AppFactory.instance().goPage(from, UC + "login");
        assertEquals(UcLoginActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void signedInUserSkipsTheLoginPage() {
        SignIn.fromStart("alice", "secret1");
        // Any resumed Activity serves as the caller of goPage; the started Intent is read back
        // from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, UC + "login");
        assertEquals(MainContainerActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefusedByThePage() throws Exception {
        Activity login = Pages.launch();
        SignIn.type(login, "alice", "");
        // toastAfter is given the expected text, and its result must equal that text; the page
        // must then start nothing and leave no current user.
        assertEquals(login.getString(R.string.uc_component_login_empty_psw), SignIn.toastAfter(login.getString(R.string.uc_component_login_empty_psw)));
        assertNull(Pages.nextStarted(login));
        assertNull(UCManager.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefusedWithTheirReason() throws Exception {
        Activity login = Pages.launch();
        SignIn.type(login, "alice", "not-her-password");
        String wrong = login.getString(R.string.uc_component_password_not_correct);
        assertEquals(wrong, SignIn.toastAfter(wrong));
        assertNull(UCManager.getInstance().getCurrentUser());

        // The same login page is reused for a second attempt with an account name that was never
        // seeded.
        SignIn.type(login, "carol", "secret1");
        String unknown = login.getString(R.string.uc_component_account_not_exist);
        assertEquals(unknown, SignIn.toastAfter(unknown));
        assertNull(UCManager.getInstance().getCurrentUser());
        assertNull(Pages.nextStarted(login));
    }

    @Test
    public void initialPasswordLeadsToChangingIt() {
        // The realm flag is stored before signing in, so the sign-in sees it and routes to the
        // change-password page with is_initialization_password set to true.
        UcStandIn.putRealmInfo(1002, "uc.sdp.nd.is_initialization_password", "true");
        Intent next = SignIn.fromStart("bob", "bobpass1");
        assertEquals(UcModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_initialization_password", false));
    }

    @Test
    public void tokenTheServerNoLongerKnowsSignsTheUserOut() throws Exception {
        SignIn.fromStart("alice", "secret1");
        // After this, the token the client holds is no longer known to UcStandIn, so the next call
        // made with it fails.
        UcStandIn.forgetTokens();
        try {
            UCManager.getInstance().getCurrentUser().getUserInfo(true);
        } catch (Exception e) {
            // the call fails; what matters is the sign-out it causes
        }
        // The failed call alone must have cleared UCManager's current user.
        assertNull(UCManager.getInstance().getCurrentUser());
    }
}
