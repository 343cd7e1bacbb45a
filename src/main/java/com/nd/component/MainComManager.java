/*
 * Lazily created process-wide singleton holding two delegates: a back-key callback and a
 * certificate handler. Each setter stores its delegate only when the id is non-empty and no
 * delegate is stored yet, so the first registration wins and later ones are just logged.
 * setICertificate also reports elapsed startup time to DataCollection on every call.
 */
package com.nd.component;

import android.text.TextUtils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

final public class MainComManager {
	/**
	 * volatile makes double-checked locking in instance() safe, so another thread cannot see a
	 * half-constructed manager.
	 */
	private volatile static MainComManager mManager;
	private ICallForKeyCodeBack mCallForKeyCodeBack;
	private ICertificate mICertificate;


	private MainComManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static MainComManager instance(){
		if(mManager==null){
			synchronized (MainComManager.class) {
				// Rechecked inside the lock so two threads racing past the first check still
				// create only one manager.
				if(mManager==null){
					mManager=new MainComManager();
				}
			}
		}
		return mManager;
	}

	public ICallForKeyCodeBack getCallForKeyCodeBack() {
		return mCallForKeyCodeBack;
	}

	public ICertificate getICertificate() {
		return mICertificate;
	}


	public void setCallForKeyCodeBack(String id, ICallForKeyCodeBack iCallForKeyCodeBack) {
		// A null or empty id is ignored without logging. A null delegate with a valid id leaves
		// the field null, so a later call can still register one.
		if (!TextUtils.isEmpty(id)) {
			if (null == mCallForKeyCodeBack) {
				LogHandler.i("UcComManager", id + " 注册了一个按钮点击事件代理-----------------");
				mCallForKeyCodeBack = iCallForKeyCodeBack;
			} else
				LogHandler.i("UcComManager", " 已经注册了一个按钮点击事件代理-----------------不能重复注册");
		}
	}

	public void setICertificate(String id, ICertificate iCertificate) {
		// Runs before the id check, so the timing is recorded even when registration is refused;
		// for example, a begin time of 1000 and a current time of 1600 report "600".
		DataCollection.stopMethodTracing(null, "appFactoryPerformance",
				"app_life_timeend_attachBaseContext",
				""+(System.currentTimeMillis()-MainComponentUtils.getBeginTimeMills()));


		if (!TextUtils.isEmpty(id)) {
			if (null == mICertificate) {
				LogHandler.i("UcComManager", id + " 注册了ct代理-----------------");
				mICertificate = iCertificate;
			} else
				LogHandler.i("UcComManager", " 已经注册ct-----------------不能重复注册");
		}
	}

}
