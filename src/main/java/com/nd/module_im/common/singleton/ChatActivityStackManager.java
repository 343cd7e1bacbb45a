/*
 * Enum singleton that, once registered through init, tracks created activities in a stack and
 * keeps one ChatActivity per conversation. When a ChatActivity is created whose contactId and type
 * extras equal those of a tracked ChatActivity, the older one and everything above it are finished
 * before the new one is pushed. getActivityStack hands out a copy of the stack.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

/**
 * 用于管理ChatActivity的Activity栈,保证同一用户ChatActivity的单实例
 */
public enum ChatActivityStackManager implements Application.ActivityLifecycleCallbacks {

	INSTANCE;

	private final Stack<Activity> mActivityStack = new Stack<>();

	ChatActivityStackManager() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 同一用户ChatActivity实例复用
	 *
	 * @param currentPosition 当前ChatActivity的位置
	 */
	private void singleTop(int currentPosition) {
		int size = mActivityStack.size();
		// With 5 tracked activities and a match at index 2, pop is 3, so the activities at indices
		// 4, 3 and 2 are finished and popped; the new activity is pushed afterwards.
		int pop = size - currentPosition;
		for (int i = 0; i < pop; i++) {
			mActivityStack.pop().finish();
		}
	}

	public Stack<Activity> getActivityStack() {
		Stack<Activity> activityStack = new Stack<>();
		// Returns a copy, so callers cannot change the tracked stack.
		activityStack.addAll(mActivityStack);
		return activityStack;
	}

	public void init(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (applicationContext instanceof Application) {
			((Application) applicationContext).registerActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// An activity is tracked at most once.
		if(mActivityStack.contains(activity))
			return;
		//同一用户chatActivity实例复用
		if (activity instanceof ChatActivity) {
			Intent intent = activity.getIntent();
			// 没有type参数的ChatActivity不入栈
			if (intent.getExtras() == null || !intent.hasExtra("type")) {
				return;
			}
			String contactId = intent.getStringExtra("contactId");
			Class type = (Class) intent.getSerializableExtra("type");
			for (int i = 0; i < mActivityStack.size(); i++) {
				Activity chatActivity = mActivityStack.get(i);
				if (chatActivity instanceof ChatActivity) {
					String contactId1 = chatActivity.getIntent().getStringExtra("contactId");
					Class type1 = (Class) chatActivity.getIntent().getSerializableExtra("type");
					//同一个人
					if (contactId.equals(contactId1) && type == type1) {
						singleTop(i);
						// Only the lowest match is handled; singleTop has already removed every
						// entry above it.
						break;
					}
				}
			}

		}
		// Pushed after any cleanup, so the new activity ends up on top.
		mActivityStack.push(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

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
		mActivityStack.remove(activity);
	}

}
