/*
 * Holds one process-wide factory whose constructor builds a BarrierAsyncTask around InitialTask
 * and starts LightUpdateService's main task. InitialTask runs the ReinstallState preparation under
 * mLock, builds both component lists, then calls notifyAll. The getters read the list fields
 * without the lock and, while a field is still null, wait on mLock for that notification. init
 * must come before getInstance, and each call to init replaces the instance.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdatingComponentList;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.BarrierAsyncTask;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.concurrent.Executor;

public class LightAppFactory {
	private LightComponentList mLightComponentList;
	private LightUpdatingComponentList mLightUpdatingComponentList;
	/**
	 * Guards the two list fields during initialisation and is the monitor that the getters wait on
	 * and InitialTask notifies.
	 */
	private Object mLock = new Object();
	private BarrierAsyncTask mBarrierAsyncTask;

	private static LightAppFactory mLightAppFactory;

	private LightAppFactory(Context context) {
		mBarrierAsyncTask = new BarrierAsyncTask(new InitialTask(context));
		LightUpdateService.starMainTask(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static LightAppFactory getInstance() {
		if (null == mLightAppFactory) {
			throw new IllegalStateException("should used after init");
		}

		return mLightAppFactory;
	}

	public static LightAppFactory init(Context context) {
		Logger.i(LightAppFactory.class, "LightAppFactory init");
		mLightAppFactory = new LightAppFactory(context);
		return mLightAppFactory;
	}

	public LightComponentList getLightComponentList() {
		if (null != mLightComponentList) {
			return mLightComponentList;
		} else {
			Logger.w(getClass(), "getLightComponentList,可能会产生ANR");
			synchronized (mLock) {
				// Rechecked inside the lock because InitialTask may have finished between the
				// unlocked check and this point, so its notifyAll has already fired and waiting
				// would block forever.
				if (null == mLightComponentList) {
					try {
						mLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// Still null if the wait was interrupted, or if prepare threw SQLException, because
			// InitialTask then notifies without assigning the lists.
			return mLightComponentList;
		}
	}

	public Executor getLightTaskExecutor() {
		return mBarrierAsyncTask;
	}

	public LightUpdatingComponentList getLightUpdatingComponentList() {
		// Waiting for initialisation must not block the main thread, so this getter refuses it
		// outright, unlike getLightComponentList, which only logs a warning.
		if (Looper.getMainLooper() == Looper.myLooper())
			throw new IllegalThreadStateException("Should not run in UI thread");

		if (null != mLightUpdatingComponentList) {
			return mLightUpdatingComponentList;
		} else {
			Logger.w(getClass(), "getLightUpdatingComponentList进入同步代码,可能会产生ANR");
			synchronized (mLock) {
				if (null == mLightUpdatingComponentList) {
					try {
						mLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			return mLightUpdatingComponentList;
		}
	}

	public void prepareAppFile(Context context, PageUri pageUri, LightAppUriPrepareListener listener) {
		LightUpdateService.prepareAppFile(context, pageUri, listener);
	}

	public void updateLightComponent(Context context, long type) {
		LightUpdateService.startUpdateRequest(context, type);
	}

	private class InitialTask implements Runnable {
		Context mContext;

		public InitialTask(Context context) {
			mContext = context;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			synchronized (mLock) {
				ReinstallState reinstallState = ReinstallState.getReinstallState(mContext);
				try {
					reinstallState.prepare(mContext);
					mLightComponentList = new LightComponentList();
					mLightUpdatingComponentList = new LightUpdatingComponentList();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Runs after a failed preparation as well, so waiting getters wake either way and
				// see null lists on failure.
				mLock.notifyAll();
			}
		}
	}
}
