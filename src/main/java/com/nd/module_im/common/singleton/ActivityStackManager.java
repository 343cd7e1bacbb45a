/*
 * Enum singleton that, once init registers it for lifecycle callbacks, keeps every created
 * activity in a stack in creation order and removes each one when it is destroyed. It also flips a
 * foreground flag on pause and resume. finishAllActivities finishes every tracked activity except
 * those whose simple class name is one of the two login names.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Stack;

/**
 * 用于管理Activity栈
 */
public enum ActivityStackManager implements Application.ActivityLifecycleCallbacks {

	INSTANCE;

    private boolean foreground = true;
	/**
	 * The live stack is returned as is by getActivityStack, so callers see and can change the
	 * tracked contents.
	 */
	private final Stack<Activity> activityStack = new Stack<Activity>();

	ActivityStackManager() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	public Stack<Activity> getActivityStack() {
		return activityStack;
	}

	public void init(Context context) {
		Context applicationContext = context.getApplicationContext();
		// Nothing is tracked if the application context is not an Application.
		if (applicationContext instanceof Application) {
			((Application) applicationContext).registerActivityLifecycleCallbacks(this);
		}
	}

    /**
     * 初始为true，onPause后为true，onResume后为false
     */
    public boolean isForeground(){
        return foreground;
    }


	/**
	 * 关闭除登陆页面以外的页面
	 */
	public void finishAllActivities() {
		if (!activityStack.isEmpty()) {
			// The loop walks a copy so that removals made by onActivityDestroyed do not touch the
			// collection being iterated.
			Stack<Activity> activities = new Stack<Activity>();
			activities.addAll(activityStack);
			for (Activity activity : activities) {
				if (activity != null) {
					String simpleName = activity.getClass().getSimpleName();
					// 登陆页面不关
					if ("UcLoginActivity".equals(simpleName)
							|| "LoginUserActivity".equals(simpleName)) {
						continue;
					}

					Logger.d("ActivityStackManager", "close " + simpleName);
					activity.finish();
				}
			}
			activities.clear();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityStack.push(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
        foreground = false;
	}

	@Override
	public void onActivityPaused(Activity activity) {
        foreground = true;
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityStack.remove(activity);
	}
}
