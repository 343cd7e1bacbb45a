package com.nd.module_im;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;

/** Test-side steps: user 1001 signed in and the IM SDK set up as IMComponent does it; texts on a screen. */
public final class ImUser {

    public static final long ME = 1001;

    private ImUser() {
    }

    public static ImStandIn signIn() throws Exception {
        ImStandIn standIn = ImStandIn.start();
        standIn.signIn("token-1001", ME);
        CurrentUser user = new CurrentUser();
        user.setUserInfo(new User(ME));
        MacToken token = new MacToken();
        token.setAccessToken("token-1001");
        token.setMacKey("mac-key-1001");
        token.setMacAlgorithm("hmac-sha-256");
        token.setCurrentTime(new Date());
        token.setExpireAt(new Date(System.currentTimeMillis() + 3600000L));
        user.setMacToken(token);
        user.setLoginTime(SystemClock.elapsedRealtime());
        UCManager.getInstance().setCurrentUser(user);
        UCManager.getInstance().initSecurityDelegate();
        _IMManager.instance.init(RuntimeEnvironment.getApplication());
        EnvironmentConfig.setEnvinmentConfig(AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im"));
        IMDbUtils.close();
        _IMManager.instance.setIMManager(ME, RuntimeEnvironment.getApplication());
        return standIn;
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
