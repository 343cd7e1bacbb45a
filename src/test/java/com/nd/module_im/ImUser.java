package com.nd.module_im;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;

/** Test-side steps: user 1001 signed in at the user centre and the IM SDK set up as IMComponent does it; texts on a screen. */
public final class ImUser {

    public static final long ME = 1001;

    private ImUser() {
    }

    public static ImStandIn signIn() throws Exception {
        ImStandIn standIn = ImStandIn.start();
        // 1001 signs in at this JVM's user centre stand-in, which pages ask for users: one that doesn't know the
        // token (another test JVM's on the same port) answers 401, and that signs the user out
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ME, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        standIn.signIn(token(), ME);
        UCManager.getInstance().initSecurityDelegate();
        _IMManager.instance.init(RuntimeEnvironment.getApplication());
        EnvironmentConfig.setEnvinmentConfig(AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im"));
        IMDbUtils.close();
        _IMManager.instance.setIMManager(ME, RuntimeEnvironment.getApplication());
        return standIn;
    }

    /** The access token of the signed-in user, which the app's requests carry. */
    public static String token() {
        return UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
    }

    /** Every text the activity's window shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
