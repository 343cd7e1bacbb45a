/*
 * Handles the deleteCnfFileSuccess event, using the same string as both event name and method name
 * with the sync flag set. It hands the event map to
 * ReceiveEvent_UploadFileSuccess.sendFileModifyNotify with false and returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 删除cnf文件成功后收取到到事件
 */
public class ReceiveEvent_DeleteCnfFileSuccess extends ReceiveEvent_Base {
	private static final String EVENT_DELETECNFFILESUCCESS = "deleteCnfFileSuccess";
	
	public ReceiveEvent_DeleteCnfFileSuccess() {
		super(EVENT_DELETECNFFILESUCCESS, EVENT_DELETECNFFILESUCCESS, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {		
		ReceiveEvent_UploadFileSuccess.sendFileModifyNotify(mapScriptable, false);
		return null;
	}
}
