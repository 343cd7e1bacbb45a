/*
 * Queries the IM connection status and reacts to the answer. doQueryIMStatus fires the request
 * event with an empty map, and the result event brings back an integer status. Only status 2 does
 * anything, and only when no call or meeting is in progress; then ForceManager.doNetMediarecords
 * runs with the context.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.utils.DebugUtils;

/**
 * IM状态的事件
 */
public class ReceiveEvent_RcvIMStatus extends ReceiveEvent_Base {
	private final String TAG = "ReceiveEvent_RcvIMStatus";
	
	private static final String IM_CONNECT_STATUS_RES = "im_event_query_connect_status_result";
	private static final String IM_CONNECT_STATUS_REQ = "im_event_query_connect_status_request";
	
	public ReceiveEvent_RcvIMStatus() {
		super(IM_CONNECT_STATUS_RES, IM_CONNECT_STATUS_RES, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static MapScriptable doQueryIMStatus(Context context) {
		MapScriptable sc = new MapScriptable();
		AppFactory.instance().triggerEvent(context, IM_CONNECT_STATUS_REQ, sc);
		return null;
		
	}
	
	
	public MapScriptable rcvIMStatus(Context context, MapScriptable mapScriptable){
		if (context == null) {
			DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
			// With a null context the status is not read and null is returned; otherwise the input
			// map is returned.
			return null;
		} else {
			switch ((Integer) mapScriptable.get("status")) {
			// Statuses 1, 4, 8, 16 and any other value are accepted and ignored.
			case 1:
				break;
			case 2:
				// 不在通话和会议中时才执行
				if(!_SyncDocManager.instance.getTelecomLink().isCalling()
						&&!_SyncDocManager.instance.getConferenceManager().isMeeting()){
					ForceManager.getInstance().doNetMediarecords(context);
				}				
				break;
			case 4:
			case 8:
			case 16:
			default:
				break;
			}
		}
		return mapScriptable;
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
		return rcvIMStatus(context, mapScriptable);
	}
}
