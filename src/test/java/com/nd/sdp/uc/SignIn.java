package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Test-side steps of signing in: the stand-in's directory, the login page, toasts. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Starts the stand-in with organization "nd" (Head office > Research, Sales) and two users,
     * and forgets any signed-in user of an earlier test.
     */
    public static void seed() throws Exception {
        StandInServer.start();
        directory();
        UCManager.getInstance().clearLoginState();
    }

    /** The stand-in's directory afresh (no sessions). */
    public static void directory() {
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addNode(1, 11, 10, "Research");
        UcStandIn.addNode(1, 20, 0, "Sales");
        UcStandIn.addUser(1001, "alice", "Alice", 1, 11, UCUtil.encryptMD5WithSalt("secret1"));
        UcStandIn.addUser(1002, "bob", "Bob", 1, 20, UCUtil.encryptMD5WithSalt("bobpass1"));
    }

    /** Types the account and password on the login page and presses the button. */
    public static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Opens the launcher's login page, signs in and returns the page it leads to. */
    public static Intent fromStart(String account, String password) {
        Activity login = Pages.launch();
        assertEquals(UcLoginActivity.class, login.getClass());
        type(login, account, password);
        return Pages.nextStarted(login);
    }

    /** Runs the main looper until the latest toast says text (or 5 s pass); returns the toast text. */
    public static String toastAfter(String text) throws InterruptedException {
        for (int round = 0; round < 50 && !text.equals(ShadowToast.getTextOfLatestToast()); round++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
