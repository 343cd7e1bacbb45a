/*
 * Receives a broadcast carrying two forum flags and a ForumSectionInfo encoded as JSON, parses the
 * JSON with Jackson, and passes the three values to every listener registered through addListener.
 */
package com.nd.schoollife.ui.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForumListChangeReciver extends BroadcastReceiver{
	
	/**
	 * Created on the first addListener call and stays null until then, so a broadcast that arrives
	 * before any registration reaches nobody.
	 */
	private List<ForumListChangeListener> listeners;
	
	public ForumListChangeReciver(){
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	public void addListener(ForumListChangeListener l){
		if(listeners == null){
			listeners = new ArrayList<ForumListChangeListener>();
		}
		listeners.add(l);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			try {
				// A missing extra reads as false, so an intent without the flags reports the forum
				// as neither subscribed nor administered.
				boolean isSubscribe = intent.getBooleanExtra("is_subscribe_forum", false);
				boolean is_forum_creator_or_admin = intent.getBooleanExtra("is_forum_creator_or_admin", false);
				String forum_json = intent.getStringExtra("forum_section_info");
				ForumSectionInfo fsi = null;
				// An absent or empty JSON extra leaves fsi null, and the listeners are still
				// called with null.
				if(!TextUtils.isEmpty(forum_json)){
					ObjectMapper om = new ObjectMapper();
					fsi = om.readValue(forum_json, ForumSectionInfo.class);
				}
				if(this.listeners != null){
					for(ForumListChangeListener l : this.listeners){
						l.onForumListChange(isSubscribe, is_forum_creator_or_admin, fsi);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
