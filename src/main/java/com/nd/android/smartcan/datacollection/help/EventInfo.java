/*
 * Holds one recorded event: an Android Context, the trace, event and type names, an extra info
 * string and a millisecond timestamp. All fields are set in the constructor and read through
 * getters; only the timestamp can be changed afterward.
 */
package com.nd.android.smartcan.datacollection.help;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 事件信息
 * 
 */
public class EventInfo implements Serializable{
	
	private static final long serialVersionUID = 1815022662918060656L;
	private Context context;
	private String traceName;
	private String eventName;
	private String type;
	private String extendInfo;
	private long currentTimeMillis;
	
	
	public EventInfo(Context context,String traceName,String eventName,String type,String extendInfo){
		this.context = context;
		this.traceName = traceName;
		this.eventName = eventName;
		this.type = type;
		this.extendInfo = extendInfo;
		// The timestamp is taken when the object is built, so it records creation time unless
		// setCurrentTimeMillis later replaces it with another epoch value.
		this.currentTimeMillis = System.currentTimeMillis();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public Context getContext() {
		return context;
	}


	public long getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public String getEventName() {
		return eventName;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public String getTraceName() {
		return traceName;
	}

	public String getType() {
		return type;
	}

	public void setCurrentTimeMillis(long currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

}
