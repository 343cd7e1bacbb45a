/*
 * Lifecycle callbacks in which only onActivityResumed acts; the other callbacks are empty. Once a
 * user is signed in, each resume of a screen other than ShareInSelectContactActivity runs
 * LoginForShareRunnable. This repeats until that runnable clears the waiting flag.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * A share that sent the user to login is replayed once a screen resumes with a user signed in.
 */
class ShareLoginActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final IMComponent component;

    ShareLoginActivityCallbacks(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // While no user is signed in the flag stays set, so the first qualifying resume after
        // login replays the share.
        if (ShareInSelectContactActivity.awaitingLogin && !(activity instanceof ShareInSelectContactActivity)
                && UCManager.getInstance().getCurrentUser() != null) {
            new LoginForShareRunnable(component).run();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
