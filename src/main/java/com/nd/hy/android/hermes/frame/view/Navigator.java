/*
 * Builder that collects a target Activity class, an optional Bundle of extras and a finish flag,
 * after which go or goForResult starts the target from the given activity. Each setter returns the
 * same instance for chaining, and no field is cleared after launching, so one Navigator can launch
 * again with the same settings.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class Navigator {

    private Class<?> mTarget;
    private Bundle mBundle;
    private Activity mActivity;
    private boolean mWillFinish;

    public Navigator(Activity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * please use {@link #to(Class)}
     */
    @Deprecated
    public Navigator target(Class<?> target) {
        mTarget = target;
        return this;
    }

    public Navigator to(Class<?> target) {
        mTarget = target;
        return this;
    }

    public Navigator with(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Navigator thenFinish() {
        mWillFinish = true;
        return this;
    }

    public void go() {
        // requestCode is only used when forResult is true, so 0 here has no effect.
        go(false, 0);
    }

    public void goForResult(int requestCode) {
        go(true, requestCode);
    }

    /**
     * Needs both an activity and a target; otherwise it only logs, and nothing is started or
     * finished even if thenFinish was set. Example: from(a).to(B.class).thenFinish().go() starts B
     * and then finishes a.
     */
    public void go(boolean forResult, int requestCode) {
        if (mActivity != null && mTarget != null) {
            Intent intent = new Intent(mActivity, mTarget);
            if (mBundle != null) {
                intent.putExtras(mBundle);
            }
            if (forResult) {
                mActivity.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivity(intent);
            }
            if (mWillFinish) {
                mActivity.finish();
            }
        } else {
            Ln.e("Navigator Fail", "Activity or Target is NULL!");
        }
    }

    public static Navigator from(Activity activity) {
        return new Navigator(activity);
    }

}
