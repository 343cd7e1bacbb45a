/*
 * Passes the "msg" string of each incoming receive_tel_message event to the SyncDoc manager's P2P
 * message handler, then returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.utils.DebugUtils;

/**
 * P2P SyncDoc消息事件
 */
public class ReceiveEvent_RcvP2PSyncDocMsg extends ReceiveEvent_Base {
	private static final String EVENT_RECEIVE_P2P_SYNCDOC_MSG = "receive_tel_message";
	
	public ReceiveEvent_RcvP2PSyncDocMsg() {
		super(EVENT_RECEIVE_P2P_SYNCDOC_MSG, EVENT_RECEIVE_P2P_SYNCDOC_MSG, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable MapScriptable) {
		// msg is null if reading it fails, and that null is still forwarded.
		String msg = getMapString(MapScriptable, "msg");
		DebugUtils.logd("ReceiveEvent_RcvP2PSyncDocMsg", "rcvP2PSyncDocMsg msg:" + msg);
		_SyncDocManager.instance.onP2PReceiveMsg(msg);
		return null;
	}
}
