/*
 * Uses reflection to drop references that an activity's LocalActivityManager holds. The work is
 * posted to the activity's decor view and runs 500 ms later. It nulls the window and activity
 * fields of the manager's resumed record, then the activity's manager field and the manager's
 * resumed field, and requests garbage collection before and after.
 */
package com.nd.component.utils;

import android.app.Activity;
import android.app.LocalActivityManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;

/**
 * 通过反射清除 LocalActivityManager 持有的引用
 */
public class LocalActivityManagerHelper {

	public LocalActivityManagerHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void onDestroy(final Activity      activity) {
		// Posting to the decor view runs the task on that view's UI thread after the 500 ms delay.
		activity.getWindow().getDecorView().postDelayed(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					System.gc();
					// The activity's own class must declare mLocalActivityManager, because
					// getDeclaredField does not search superclasses; otherwise a warning is logged
					// and nothing changes.
					Field mLocalActivityManagerField = activity.getClass().getDeclaredField("mLocalActivityManager");
					mLocalActivityManagerField.setAccessible(true);
					LocalActivityManager localActivityManager = (LocalActivityManager) mLocalActivityManagerField.get(activity);
					Field mResumedField = localActivityManager.getClass().getDeclaredField("mResumed");
					mResumedField.setAccessible(true);
					Object mResumed = mResumedField.get(localActivityManager);
					Field mWindow = mResumed.getClass().getDeclaredField("window");
					mWindow.setAccessible(true);
					Field mActivity = mResumed.getClass().getDeclaredField("activity");
					mActivity.setAccessible(true);
					mWindow.set(mResumed, null);
					mActivity.set(mResumed, null);
					mLocalActivityManagerField.set(activity, null);
					mResumedField.set(localActivityManager, null);
					Runtime.getRuntime().gc();
					System.gc();
				} catch (NoSuchFieldException e) {
					Logger.w("LocalActivityManagerHelper", "ondestroy执行 NoSuchFieldException，方法如果出现异常不用理会"+e.getMessage());
				} catch (IllegalAccessException e) {
					Logger.w("LocalActivityManagerHelper", "ondestroy执行 IllegalAccessException，方法如果出现异常不用理会"+e.getMessage());
				}catch (Exception e) {
					Logger.w("LocalActivityManagerHelper", "ondestroy执行 Exception，方法如果出现异常不用理会"+e.getMessage());
				}
			}
		},500);
	}



}
