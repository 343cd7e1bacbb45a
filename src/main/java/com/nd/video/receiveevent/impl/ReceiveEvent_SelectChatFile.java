/*
 * Handles the selectChatFile event, using the same string as both event name and method name with
 * the sync flag set. It passes the context and event map to
 * ReceiveEvent_UploadFileSuccess.transferPdfFile with true and returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 选择对话窗口，选择其中的文件
 */
public class ReceiveEvent_SelectChatFile extends ReceiveEvent_Base {
	private static final String EVENT_SELECT_CHAT_FILE = "selectChatFile";
	
	public ReceiveEvent_SelectChatFile() {
		super(EVENT_SELECT_CHAT_FILE, EVENT_SELECT_CHAT_FILE, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
		ReceiveEvent_UploadFileSuccess.transferPdfFile(context, mapScriptable, true);
		return null;
	}
}
