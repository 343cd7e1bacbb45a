/*
 * Returns the members of a group as uid/role pairs. The "gid" text is parsed to a long, and the
 * group is found locally or else through getGroup. A member refresh is attempted when the network
 * is up, and then all members are read from the database. result() turns the list into a map with
 * retCode, retMsg and gMemberInfos. Failures give retCode -1 with an empty member list, and any
 * exception during lookup, such as an unparsable gid, is reported through its message.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 获取群成员的信息
 *
 */
public class ReceiveEvent_GetGroupMemberInfos extends ReceiveEvent_Base{
	
	private static final String EVENT_GET_GROUP_MEMBER = "im_event_query_group_members";
	
	private static final String DISPOSE_GET_GROUP_MEMBER = "getGroupMember";
	
	/**
	 * 群id
	 */
	private static final String PARAM_KEY_GID = "gid";
	
	/**
	 * 返回码
	 */
	private static final String RESULT_KEY_RESULT_CODE = "retCode";

	/**
	 * UID
	 */
	private static final String RESULT_KEY_UID = "uid";
	
	/**
	 * 角色
	 */
	private static final String RESULT_KEY_ROLE = "role";
	
	/**
	 * 返回信息
	 */
	private static final String RESULT_KEY_RESULT_MSG = "retMsg";
	
	/**
	 * 成员信息
	 */
	private static final String RESULT_KEY_MEMBER_INFOS = "gMemberInfos";
	
	/**
	 * 成功
	 */
	private static final int SUCCESS = 0;
	
	/**
	 * 失败
	 */
	private static final int FAILD = -1;

	public ReceiveEvent_GetGroupMemberInfos() {
		super(EVENT_GET_GROUP_MEMBER, DISPOSE_GET_GROUP_MEMBER, true);
	}

	private MapScriptable getGroupMemberCount(Context context, MapScriptable param) {
		MapScriptable result = null;
		// param must not be null, as this read is outside the try block.
		String gid = (String)param.get(PARAM_KEY_GID);
		if (TextUtils.isEmpty(gid)) {
			Logger.w("ReceiveEvent_GetGroupMemberInfos", "gid is empty");
			result = result(FAILD, "gid is empty", null);
		} else {
			try {
				long gid_long = Long.parseLong(gid);
				Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid_long);
				if (group == null) {
					//本地不存在的时候，从服务器上拿
					group = _IMManager.instance.getMyGroups().getGroup(gid_long);
				}
				if (group == null) {
					result = result(FAILD, "group is not exist", null);
				} else {
					//网络可用时，主动更新一次成员
					if (NetWorkUtils.isNetworkAvaiable(context)) {
						try {
							_IMManager.instance.getMyGroups().updateGroupMember(gid_long);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					ArrayList<GroupMember> infos = new ArrayList<GroupMember>();
					infos.addAll(group.getMembersAllFromDb());
					result = result(SUCCESS, "", infos);
				} 
			} catch (Exception e) {
				e.printStackTrace();
				Logger.w("ReceiveEvent_GetGroupMemberInfos", e.getMessage());
				result = result(FAILD, e.getMessage(), null);
			}
		}
		return result;
	}
	
	/**
	 * 生成返回体
	 */
	private MapScriptable result(int retCode, String retMsg, ArrayList<GroupMember> members) {
		MapScriptable result = new MapScriptable();
		result.put(RESULT_KEY_RESULT_CODE, retCode);
		result.put(RESULT_KEY_RESULT_MSG, retMsg);
		// The list is created even when members is null, so gMemberInfos is always present, empty
		// on failure.
		ArrayList<Map<String, String>> gMemberInfos = new ArrayList<Map<String,String>>();
		if (members != null) {
			for (GroupMember m : members) {
				Map<String, String> info = new HashMap<String, String>();
				info.put(RESULT_KEY_UID, m.getUri());
				// Role is sent as the decimal text of its int value, for example 2 becomes "2", so
				// every entry holds only strings.
				info.put(RESULT_KEY_ROLE, String.valueOf(m.getRole().getIntValue()));
				gMemberInfos.add(info);
			}			
		}
		result.put(RESULT_KEY_MEMBER_INFOS, gMemberInfos);
		return result;
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
		return getGroupMemberCount(context, param);
	}

}
