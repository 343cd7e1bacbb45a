/*
 * Relays phone-number lookups between the event bus and local observers. doQueryIMStatus fires the
 * request event with the uid as workId. The reply event is routed to the single shared instance,
 * whose rcv_NumberEvent builds a PhoneNumber from the map and pushes it to each Observer added
 * through addObserver. An observer added after a reply has been handled does not see that reply,
 * and removeObserver stops further deliveries.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.utils.DebugUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 获取PHone号码的返回
 */
public class ReceiveEvent_PhoneNumber extends ReceiveEvent_Base {

	/** 返回的事件 */
	private static final String PHONE_NUMBER_RES = "event_receive_erp_mobile_number";

	/** 请求的事件 */
	private static final String PHONE_NUMBER_REQ = "com.nd.social.ERP/getUserPhoneNubmerEvent";

	private static ReceiveEvent_PhoneNumber sInstance = null;

	public static ReceiveEvent_PhoneNumber getInstance() {
		if (null == sInstance) {
			synchronized (ReceiveEvent_PhoneNumber.class) {
				if (null == sInstance) {
					sInstance = new ReceiveEvent_PhoneNumber();
				}
			}
		}
		return sInstance;
	}

	public static MapScriptable doQueryIMStatus(Context context, String strUid) {
		MapScriptable sc = new MapScriptable();
		sc.put("workId", strUid);
		AppFactory.instance().triggerEvent(context, PHONE_NUMBER_REQ, sc);
		DebugUtils.logd(TAG, "doQueryIMStatus uid is " + strUid);
		return null;
	}

	public static final String TAG = "StrongRemindDialog";

	private Observable mObservable = new Observable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		// java.util.Observable notifies only after setChanged, so setting the flag here makes
		// every call deliver the data.
		public void notifyObservers(Object data) {
			this.setChanged();
			super.notifyObservers(data);
		};
	};

	private ReceiveEvent_PhoneNumber() {
		super(PHONE_NUMBER_RES, PHONE_NUMBER_RES, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addObserver(Observer obs) {
		mObservable.addObserver(obs);
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable MapScriptable) {
		return rcv_NumberEvent(context, MapScriptable);
	}

	public MapScriptable rcv_NumberEvent(Context context, MapScriptable MapScriptable) {
		PhoneNumber pn = new PhoneNumber();
		// A missing key leaves the matching PhoneNumber field unset by this method; the map itself
		// is returned unchanged.
		if (MapScriptable.containsKey("workId")) {

			pn.uid = (String) MapScriptable.get("workId");
		}
		if (MapScriptable.containsKey("mobile")) {
			pn.mobile = (String) MapScriptable.get("mobile");
		}
		DebugUtils.logd(TAG, "rcv_NumberEvent uid is " + pn.uid + "   " + pn.mobile);
		// Observers run synchronously on the calling thread before this method returns.
		mObservable.notifyObservers(pn);
		return MapScriptable;
	}

	public void removeObserver(Observer obs) {
		mObservable.deleteObserver(obs);
	}
}
