/*
 * Holds one process-wide table of incoming-event handlers keyed by method name and routes each
 * call to the handler registered under that name. The single instance fills the table in its
 * constructor through initEvent, so containsEvent, onReceiveEvent and registerEvent all see the
 * full set. registerEvent announces to AppFactory, for a given page, every handler that has an
 * event name. onReceiveEvent dispatches to the handler whose method name matches and returns that
 * handler's result.
 */
package com.nd.video.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.impl.ReceiveEvent_DeleteCnfFileSuccess;
import com.nd.video.receiveevent.impl.ReceiveEvent_IMCheckIsMember;
import com.nd.video.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvIMStatus;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvP2PSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;
import com.nd.video.receiveevent.impl.ReceiveEvent_SelectChatFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_SyncMessageSelectFile;
import com.nd.video.receiveevent.impl.ReceiveEvent_UploadFileSuccess;
import com.nd.video.utils.DebugUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 收取事件的工厂类
 */
public final class ReceiveEventFactory {
	
	private final String TAG = "ReceiveEventFactory";
	
	/** 单例 */
	private static ReceiveEventFactory sInstance = null;

	/** 所有的事件 */
	private Map<String, IReceiveEvent> mReceiveEvents;
	
	private ReceiveEventFactory() {
		mReceiveEvents = new HashMap<String, IReceiveEvent>();
		initEvent();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 添加一个事件
	 * 
	 * @param receiveEvent
	 */
	private void addReceiveEvent(IReceiveEvent receiveEvent) {
		// The first handler added for a method name wins; a later one with the same name is
		// dropped silently and does not replace it.
		if (!mReceiveEvents.containsKey(receiveEvent.getMethodName())) {
			mReceiveEvents.put(receiveEvent.getMethodName(), receiveEvent);
		}
	}
	
	/**
	 * 获取此类的唯一一个实例
	 */
	public static ReceiveEventFactory getInstance() {
		if (sInstance == null) {
			synchronized (ReceiveEventFactory.class) {
				if (sInstance == null) {
					sInstance = new ReceiveEventFactory();
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		this.addReceiveEvent(new ReceiveEvent_DeleteCnfFileSuccess());
		this.addReceiveEvent(new ReceiveEvent_IMCheckIsMember());
		this.addReceiveEvent(new ReceiveEvent_OpenTabActivity());
		this.addReceiveEvent(new ReceiveEvent_RcvIMStatus());
		this.addReceiveEvent(new ReceiveEvent_RcvP2PSyncDocMsg());
		this.addReceiveEvent(new ReceiveEvent_RcvSyncDocMsg());
		this.addReceiveEvent(new ReceiveEvent_SelectChatFile());
		this.addReceiveEvent(new ReceiveEvent_SyncMessageSelectFile());
		this.addReceiveEvent(new ReceiveEvent_UploadFileSuccess());
		// This is the shared singleton, not a new object, so observers added through
		// ReceiveEvent_PhoneNumber.getInstance() are notified when this factory dispatches to it.
		this.addReceiveEvent(ReceiveEvent_PhoneNumber.getInstance());
	}
	
	/**
	 * 是否包含此方法名
	 * 
	 * @param methodName
	 */
	public boolean containsEvent(String methodName) {
		return mReceiveEvents.containsKey(methodName);
	}
	
	/**
	 * 接收事件
	 * 
	 * @param context
	 * @param methodName
	 * @param mapScriptable
	 */
	public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable mapScriptable) {
		MapScriptable mapRet = null;
		
		// A null context or an empty method name is logged and yields null without touching any
		// handler; an unknown method name also yields null.
		if (context == null || TextUtils.isEmpty(methodName)) {
			DebugUtils.loges(TAG, "onReceiveEvent parameter error,context:" + context);
			return mapRet;
		}
		
		if (mReceiveEvents.containsKey(methodName)) {
			mapRet = mReceiveEvents.get(methodName).onRecieveEvent(context, mapScriptable);
		}
		
		return mapRet;
	}
	
	/**
	 * 注册所有的事件
	 */
	public void registerEvent(Context context, String pageName) {
		for (Map.Entry<String, IReceiveEvent> entry: mReceiveEvents.entrySet()) {
			IReceiveEvent receiveEvent = entry.getValue();
			
			// A handler without an event name is skipped, since there is nothing to register it
			// under.
			if (TextUtils.isEmpty(receiveEvent.getEventName())) {
				continue;
			}
			
			// Binds the event name to the given page and to the handler's method name, passing
			// along the handler's sync flag.
			AppFactory.instance().registerEvent(
					context,
					receiveEvent.getEventName(),
					pageName,
					receiveEvent.getMethodName(),
					receiveEvent.isSyn());
		}
	}
}
