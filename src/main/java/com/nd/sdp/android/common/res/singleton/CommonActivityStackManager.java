/*
 * Singleton that, once init registers it for the application's activity lifecycle callbacks, keeps
 * each created activity on a stack until that activity is destroyed. It also tracks whether an
 * activity is currently resumed. closeAllActivitys finishes every tracked activity except those
 * whose simple class name matches one of the two login names. getActivityStack returns the live
 * stack itself, so callers share the same instance.
 */
package com.nd.sdp.android.common.res.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Stack;

public enum CommonActivityStackManager implements Application.ActivityLifecycleCallbacks {

    INSTANCE;
    private final static String sUC_LOGIN_ACTIVITY = "UcLoginActivity";
    private final static String sSTAR_LOGIN_ACTIVITY = "LoginUserActivity";

    // 保存每个Activity用于组件代码的管理
    private final Stack<Activity> mActivityStack = new Stack<>();
    // mAppSentToBackground状态用于标记APP返回后台
    private boolean mAppSentToBackground = true;

    CommonActivityStackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registers only when the application context is an Application; otherwise nothing is tracked.
     */
    public void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activities are pushed in creation order, so the top of the stack is the most recently
        // created activity still alive.
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume clears the flag and pause sets it. The flag starts as true, so it reads true
        // before the first resume and after any pause that no resume has followed.
        mAppSentToBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mAppSentToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove deletes the activity by equality wherever it sits in the stack, not only from the
        // top.
        mActivityStack.remove(activity);
    }

    @NonNull
    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    public boolean isAppSentToBackground() {
        return mAppSentToBackground;
    }


    /**
     * 封装公共方法，退出应用时使用，关闭除登陆外的所有 Activity
     */
    public void closeAllActivitys() {
        if (!mActivityStack.isEmpty()) {
            // The loop runs over a copy, so removals made by onActivityDestroyed cannot disturb
            // the iteration.
            Stack<Activity> myActivityStack = new Stack<>();
            myActivityStack.addAll(mActivityStack);
            for (Activity stackItem : myActivityStack) {
                if (stackItem != null) {
                    String activityName = stackItem.getClass().getSimpleName();
                    // Matching uses simple class names, so a class with either name is kept
                    // whatever its package.
                    if (!sUC_LOGIN_ACTIVITY.equals(activityName)
                            && !sSTAR_LOGIN_ACTIVITY.equals(activityName)) {
                        Logger.d("CommonActivityStackManager", "close " + activityName);
                        stackItem.finish();
                    }
                }
            }
            myActivityStack.clear();
        }
    }
}
