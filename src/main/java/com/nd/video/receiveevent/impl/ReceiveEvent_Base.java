/*
 * Stores the event name, method name and sync flag that each handler reports to the event factory.
 * Also offers a helper that reads string values from an event's map.
 */
package com.nd.video.receiveevent.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.IReceiveEvent;

/**
 * 基类
 */
public abstract class ReceiveEvent_Base implements IReceiveEvent {
	/** 事件名 */
	private String mEventName;
	/** 方法名 */
	private String mMethodName;
	/** 是否同步 */
	private boolean mIsSyn;
	
	public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
		this.mEventName = eventName;
		this.mMethodName = methodName;
		this.mIsSyn = isSyn;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public String getEventName() {
		return mEventName;
	}

	@Override
	public String getMethodName() {
		return mMethodName;
	}
	
	@Override
	public boolean isSyn() {
		return mIsSyn;
	}
	
	/**
	 * 从MapScriptable中获取String值
	 */
	protected static String getMapString(MapScriptable MapScriptable, String key) {
		String strValue = null;

		try {
			strValue = (String) MapScriptable.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strValue;
	}
}
