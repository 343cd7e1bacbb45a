/*
 * Runs a membership check over the event bus in two halves. checkIsMember fires a request event
 * carrying a conversation id and a uid. The answer comes back as the result event this handler is
 * registered under. On receipt, the handler reads both ids and the check flag from the map and,
 * when both ids are non-empty, passes a MemberCheckResult to the SyncDoc link's member-permission
 * observers.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

public class ReceiveEvent_IMCheckIsMember extends ReceiveEvent_Base {

	private static final String EVENT_CHECK_RESULT = "im_event_check_conversation_member_result";
	private static final String IM_CHECK_USER_PERMISSION = "im_event_check_conversation_member_request";

	/**
	 * 是否是dis成员
	 * 
	 * @param context
	 * @param conversationId
	 * @param uid
	 */
	public static MapScriptable checkIsMember(Context context, String conversationId, String uid) {
		MapScriptable sc = new MapScriptable();
		sc.put("conversationId", conversationId);
		sc.put("uid", uid);
		AppFactory.instance().triggerEvent(context, IM_CHECK_USER_PERMISSION, sc);
		// Always null; the answer comes later as the result event handled by onRecieveEvent.
		return null;

	}
	
	public ReceiveEvent_IMCheckIsMember() {
		super(EVENT_CHECK_RESULT, EVENT_CHECK_RESULT, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MapScriptable imCheckIsMember(MapScriptable mapScriptable){
		String conversationId=getMapString(mapScriptable, "conversationId");
		String uid=getMapString(mapScriptable, "uid");
		// Stays false if reading or casting "check" throws.
		Boolean check=false;
		try {
			check = (Boolean)mapScriptable.get("check");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// If either id is empty, no observer is notified, but the map is still returned unchanged.
		if (!StringUtils.isEmpty(conversationId)&&!StringUtils.isEmpty(uid)) {
			MemberCheckResult memberCheckResult=new MemberCheckResult();
			memberCheckResult.check=check;
			memberCheckResult.confversionId=conversationId;
			memberCheckResult.uid=uid;
			
			_SyncDocManager.instance.getSyncDocLink().notifyMemberPermissionObserver(memberCheckResult);
		}
		
		return mapScriptable;
	}
	
	
	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
		return imCheckIsMember(mapScriptable);
	}
	
}
