/*
 * Carries SyncDoc messages over IM custom-message events in both directions. sendIMMsg packs the
 * conversationId, gid and msg into a map and fires the send event. Each incoming receive event has
 * its "msg" string handed to the SyncDoc manager's onReceiveMsg.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.utils.DebugUtils;

/**
 * 收取SyncDocMsg事件
 */
public class ReceiveEvent_RcvSyncDocMsg extends ReceiveEvent_Base {
	private final String TAG = "ReceiveEvent_RcvSyncDocMsg";
	
	private static final String EVENT_RECEIVE_SYNCDOC_MSG = "receive_customIMMessage";
	private static final String EVENT_SEND_SYNCDOC_MSG = "send_customIMMessage";
	
	public ReceiveEvent_RcvSyncDocMsg() {
		super(EVENT_RECEIVE_SYNCDOC_MSG, EVENT_RECEIVE_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	public static void sendIMMsg(Context context, String conversationId, String gid, String msg) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("conversationId", conversationId);
		mapScriptable.put("gid", gid);
		mapScriptable.put("msg", msg);
		DebugUtils.logd("VideoComponent", "conversationId=" + conversationId + " ;gid" + gid + " ;msg=" + msg);

		AppFactory.instance().triggerEvent(context, EVENT_SEND_SYNCDOC_MSG, mapScriptable);
	}
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable MapScriptable) {
		// msg is not checked: a null from getMapString is logged and forwarded as is, and null is
		// returned either way.
		String msg = getMapString(MapScriptable, "msg");
		DebugUtils.logd(TAG, "Receive event from IM :" + msg);
		_SyncDocManager.instance.onReceiveMsg(msg);
		return null;
	}
}
