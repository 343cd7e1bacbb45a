/*
 * Keeps one shared checker that maps an API namespace and name to a cache refresh task and runs
 * those tasks on background threads. Creating the instance registers for the cache-expire
 * notification. Each notification carries ApiNs, ApiName and Param, and inform starts a thread for
 * every registered task whose namespace and name match, ignoring case, and hands the run to the
 * inform checker's daemon. registerTask stores a task and may trigger it at once, and triggerAll
 * starts every task on its own thread.
 */
package com.nd.smartcan.datalayer.cache;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

public class CacheExpireChecker {

	/**
	 * Created lazily by getInstance with double-checked locking.
	 */
	private static CacheExpireChecker mInstance;

	/**
	 * Keyed by "ns:name", so registering a second task with the same namespace and name replaces
	 * the first. The map is created on the first registerTask; until then inform and triggerAll
	 * return without doing anything.
	 */
	private Map<String, CacheExpireCheckerTask> mTasks;


	private CacheExpireChecker() {
		ICallbackable  callback = new ICallbackable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object handleCallBack(Message sender, Message receiver) {
				// The notification's object is cast to a map holding ApiNs, ApiName and Param,
				// which inform reads.
				Map<String, Object> apis = (Map<String, Object>)receiver.obj;
				CacheExpireChecker.this.inform(apis);
				return null;
			}
		};

		ActionCallBack action = new ActionCallBack(callback, null);
		NotificationCenter.instance().register(CacheProxyInformChecker.kNdNotificationCacheExpire, action);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static CacheExpireChecker getInstance() {
		if (mInstance == null) {
			synchronized (CacheExpireChecker.class) {
				if (mInstance == null) {
					mInstance = new CacheExpireChecker();
				}
			}
		}
		return mInstance;
	}

	public void inform(Map<String, Object> apis) {
		// Missing keys default to empty strings, which match only tasks whose proxy gives empty
		// names.
		final String apiNs = MapHelper.getStringValueByKey(apis, "ApiNs", "");
		final String apiName = MapHelper.getStringValueByKey(apis, "ApiName", "");
		final Api theApi = new Api(apiNs, apiName);

		final Map<String, Object> param = MapHelper.getMapByKey(apis, "Param");

		if (mTasks == null) {
			return;
		}
		for (final CacheExpireCheckerTask task : mTasks.values()) {
			if (task.getApiNs().equalsIgnoreCase(apiNs) && task.getApiName().equalsIgnoreCase(apiName)) {

				new Thread(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						// The block runs the task with the notification's parameters and force set
						// to true, and returns its success flag to the daemon.
						CacheProxyInformChecker.getDaemonIntance().dealInformWithApiNs(theApi, new CacheProxy.VoidBlock() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

							@Override
							public boolean block() {
								return task.trigger(param,true);
							}
						});
					}
				}).start();




			}
		}


	}

	public void registerTask(CacheExpireCheckerTask task) {
		registerTask(task, true);
	}

	/**
	 * With async true the start-up trigger runs on a new thread and this call returns at once;
	 * with false it blocks until the task's request loop ends.
	 */
	public void registerTask(final CacheExpireCheckerTask task, boolean async) {

		if (mTasks == null) {
			mTasks = new HashMap<String, CacheExpireCheckerTask>();
		}

		String key = task.getApiNs() + ":" + task.getApiName();
		mTasks.put(key, task);
		//立即触发
		if (task.isTriggerAtStart()) {
			if (async) {
				//异步触发
				new Thread(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						// Triggers with no parameters and without forcing.
						task.trigger(null);
					}
				}).start();
			} else {
				task.trigger(null);
			}
		}

	}


	//-----------------------------------------------------------------------
	//实现触发全部
	//----------------------------------------------------------------------
	public void triggerAll(final Map<String, Object> param, final boolean force) {

		// Each task then gets its own thread; all the threads share the same param map and force
		// flag, and none is joined.
		if (mTasks == null || mTasks.size() == 0) {
			return;
		}

		for (Map.Entry<String, CacheExpireCheckerTask> item : mTasks.entrySet()) {

			final CacheExpireCheckerTask task = item.getValue();
			new Thread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					task.trigger(param, force);
				}
			}).start();

		}
	}

}
