/*
 * Routes named events to registered IActionInterface listeners through one shared instance reached
 * by instance(). register appends a listener to the list for a name, and remove drops that whole
 * list. postNotification runs every listener of a name in registration order, all on one new
 * background thread, passing the given map.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 类说明：事件路由类
 */
public class NotificationCenter {
	private static NotificationCenter mSelf = null;
	private Map<String, List<IActionInterface>> mNotificationMap = null;

	private NotificationCenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static NotificationCenter instance() {
		if (null == mSelf) {
			synchronized (NotificationCenter.class) {
				if (null == mSelf) {
					mSelf = new NotificationCenter();
				}
			}
		}
		return mSelf;
	}

	/**
	 * 发送广播
	 * @param notificationName
	 * @param param
	 */
	public void postNotification(final String notificationName,
			final Map<String, Object> param) {
		// Nothing has been registered yet, so no thread is started.
		if (mNotificationMap == null)
			return;
		// The caller returns at once, and the listeners run later, one after another, on this
		// thread.
		new Thread() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// The list is looked up when the thread runs, so a listener registered after the
				// post but before the run is included.
				List<IActionInterface> list = mNotificationMap
						.get(notificationName);
				if (list == null || list.size() == 0)
					return;
				for (int i = 0; i < list.size(); i++) {
					IActionInterface action = list.get(i);
					action.doAction(param);
				}
			}
		}.start();
	}

	/**
	 * 注册广播
	 * @param name
	 * @param action
	 */
	public void register(String name, IActionInterface action) {
		if (mNotificationMap == null) {
			mNotificationMap = new HashMap<String, List<IActionInterface>>();
		}
		List<IActionInterface> list = mNotificationMap.get(name);
		if (list == null) {
			list = new ArrayList<IActionInterface>();
			mNotificationMap.put(name, list);
		}
		// The same action may be added twice and then runs twice per post.
		list.add(action);
	}

	/**
	 * 移除广播
	 * @param name
	 */
	public void remove(String name) {
		if (mNotificationMap == null)
			return;
		mNotificationMap.remove(name);
	}
}
