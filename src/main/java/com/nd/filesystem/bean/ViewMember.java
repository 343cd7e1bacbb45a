/*
 * Represents a conference member bound from JSON, plus a local_state rank derived from the server
 * state. setState translates each known state code into one of the LOCAL_* constants. compareTo
 * orders members by that rank from highest to lowest, which is how ViewMemberAdapter sorts its
 * second group. setUserId also looks up a cached nickname, so it must come before any setNickname
 * call whose value should stick.
 */
package com.nd.filesystem.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ViewMember implements Serializable,Comparable<ViewMember>{

	public ViewMember() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int compareTo(ViewMember another) {
		// Sorts in descending order: 2050 sorts before 1000. setState yields values from 500 to
		// 2050 and the default is -9, so the subtraction stays in range for those values.
		return (another.getLocal_state() - this.local_state);
	}

	@JsonProperty("conference_id")
	private String conference_id;
	
	@JsonProperty("user_id")
	private String user_id;
	
	@JsonProperty("org_id")
	private String org_id;

	@JsonProperty("nick_name")
	private String nick_name;
	
	@JsonProperty("type")
	private String type;
	
	/**
	 * Both fields start at -9. local_state stays -9, not LOCAL_ONLINE, until setState is called.
	 */
	private int local_state = -9;
	private int state = -9;
	
	public static final int LOCAL_ONLINE = 500;// 在线用户
	public static final int LOCAL_RESULT_DOING = 1000;// 正在加入
	public static final int LOCAL_RESULT_ACCEPT = 2000;// 接受
	public static final int LOCAL_RESULT_REFUSE = 2010;// 拒绝
	public static final int LOCAL_RESULT_TIMEOUT = 2020;// 超时无响应
	public static final int LOCAL_RESULT_JOIN_FAILED = 2030;// 加入会议失败
	public static final int LOCAL_RESULT_BUSY = 2040;// 忙
	public static final int LOCAL_HANG_UP = 2050;// 挂断

	
	@JsonProperty("add_time")
	private String add_time;          //加入时间
	
	@JsonProperty("plat")
	public String plat;
	
	@JsonProperty("seqno")
	public int seqno;
	
	public int getLocal_state() {
		return local_state;
	}

	public void setLocal_state(int local_state) {
		this.local_state = local_state;
	}
	
	public String getConference_id() {
		return conference_id;
	}

	public String getUserId() {
		return user_id;
	}

	public String getOrgid() {
		return org_id;
	}

	public String getNickname() {
    	// Falls back to the user id when no nickname is set, and to an empty string when both are
    	// null or empty.
    	if(TextUtils.isEmpty(nick_name)) {
    		return TextUtils.isEmpty(user_id) ? "" : user_id;
    	}else {
    		return nick_name;
    	}
	}

	public String getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public String getAddtime() {
		return add_time;
	}
	
	public String getPlat() {
		return plat;
	}
	
	public int getSeqno() {
		return seqno;
	}

	public void setConference_id(String conference_id) {
		this.conference_id = conference_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
		// Replaces any nickname set earlier with the cached one for this id.
		this.nick_name = NameCache.instance.getUserNickName(user_id);
	}

	public void setOrgid(String org_id) {
		this.org_id = org_id;
	}

	public void setNickname(String nickname) {
		this.nick_name = nickname;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setState(int state) {
		// Codes not listed leave local_state unchanged, and codes 2 and 4 both map to
		// LOCAL_RESULT_JOIN_FAILED. Example: setState(99) sets local_state to 2020.
		this.state = state;
		if(state == -9) {
			this.local_state = LOCAL_ONLINE;
		}else if(state == -1){
			this.local_state = LOCAL_RESULT_DOING;
		}else if(state == 0){
			this.local_state = LOCAL_RESULT_ACCEPT;
		}else if(state == 1){
			this.local_state = LOCAL_RESULT_REFUSE;
		}else if(state == 99){
			this.local_state = LOCAL_RESULT_TIMEOUT;
		}else if(state == 2){
			this.local_state = LOCAL_RESULT_JOIN_FAILED;
		}else if(state == 4){
			this.local_state = LOCAL_RESULT_JOIN_FAILED;
		}else if(state == 3){
			this.local_state = LOCAL_RESULT_BUSY;
		}else if(state == -8){
			this.local_state = LOCAL_HANG_UP;
		}
	}

	public void setAddtime(String add_time) {
		this.add_time = add_time;
	}

}
