/*
 * Tracks a set of activities through weak references so they can all be finished together.
 * putFragmentActivity adds an activity only if it isn't already held, pullFragmentActivity removes
 * it, and closeActivitys finishes every activity still alive and empties the list. The list is
 * static, shared by every caller, and has no locking.
 */
package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** 
 * 通过Activity Stack管理Activity,仅包含fragmentActivity对象，可通过closeActivitys进行finish操作  
 * @see ActStackManager#putFragmentActivity(Activity)
 * @see ActStackManager#pullFragmentActivity(Activity)
 */ 
public class ActStackManager {
	
	//保存FragmentActivity
	private static List<WeakReference<Activity>> fragmentActivityList = new ArrayList<WeakReference<Activity>>();

	public ActStackManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 将Activity对象压入栈中
     */
	public static void putFragmentActivity(Activity ac)
	{
		// Entries whose activity has been garbage-collected are skipped here, but they stay in the
		// list until closeActivitys clears it.
		boolean isAdd = true;
		for(WeakReference<Activity> ree : fragmentActivityList)
		{
			if(ree == null)
			{
				continue;
			}
			Activity acTemp = ree.get();
			if(acTemp != null)
			{
				if(acTemp.equals(ac))
				{
					isAdd = false;
					break;
				}
			}
		}
		if(isAdd)
		{
			fragmentActivityList.add(new WeakReference<Activity>(ac));
		}
	}
	
	/**
	 * 关闭栈内所有activity
	 */
	public static void closeActivitys()
	{
		for(WeakReference<Activity> ree : fragmentActivityList)
		{
			if(ree == null)
			{
				continue;
			}
			Activity acTemp = ree.get();
			if(acTemp != null)
			{
				acTemp.finish();
			}
		}
		fragmentActivityList.clear();
	}
	
    /**
     * 将Activity对象从栈中取出
     */
	public static void pullFragmentActivity(Activity ac)
	{
		for(WeakReference<Activity> ree : fragmentActivityList)
		{
			if(ree == null)
			{
				continue;
			}
			Activity acTemp = ree.get();
			if(acTemp != null)
			{
				if(acTemp.equals(ac))
				{
					// Breaking right after the removal ends the for-each loop before its iterator
					// touches the modified list, which would otherwise throw
					// ConcurrentModificationException.
					fragmentActivityList.remove(ree);
					ree.clear();
					break;
				}
			}
		}
	}
}
