/*
 * Answers a group member count query. The "gid" text is parsed to a long, and the group is looked
 * up in the local store and then, if absent, through getGroup. Its "member_num" extension value is
 * returned. Every outcome is a map built by result() with retCode 0 on success or -1 on failure, a
 * count (0 on failure) and retMsg. Any exception inside the lookup, such as a
 * NumberFormatException for a gid of "abc", becomes a failure whose retMsg is the exception's
 * message.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 获取群的人数
 *
 */
public class ReceiveEvent_GetGroupMemberCount extends ReceiveEvent_Base{
	
	private static final String EVENT_GET_GROUP_MEMBER_COUNT = "im_event_query_group_member_count";
	
	private static final String DISPOSE_GET_GROUP_MEMBER_COUNT = "getGroupMemberCount";
	
	/**
	 * 群id
	 */
	private static final String PARAM_KEY_GID = "gid";
	
	/**
	 * 返回码
	 */
	private static final String RESULT_KEY_RETCODE = "retCode";

	/**
	 * 返回群成员人数
	 */
	private static final String RESULT_KEY_COUNT = "count";
	
	/**
	 * 返回信息
	 */
	private static final String RESULT_KEY_RETMSG = "retMsg";
	
	/**
	 * 成功
	 */
	private static final int SUCCESS = 0;
	
	/**
	 * 失败
	 */
	private static final int FAILD = -1;

	public ReceiveEvent_GetGroupMemberCount() {
		super(EVENT_GET_GROUP_MEMBER_COUNT, DISPOSE_GET_GROUP_MEMBER_COUNT, true);
	}

	private MapScriptable getGroupMemberCount(Context context, MapScriptable param) {
		MapScriptable result = null;
		// param must not be null here, since this read sits outside the try block.
		String gid = (String)param.get(PARAM_KEY_GID);
		if (TextUtils.isEmpty(gid)) {
			Logger.w("ReceiveEvent_GetGroupMemberCount", "gid is empty");
			result = result(FAILD, 0, "gid is empty");
		} else {
			try {
				long gid_long = Long.parseLong(gid);
				Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid_long);
				if (group == null) {
					//本地不存在的时候，从服务器上拿
					group = _IMManager.instance.getMyGroups().getGroup(gid_long);
				}
				if (group == null) {
					result = result(FAILD, 0, "group is not existed");
				} else {
					
					// The stored value must be an Integer; a failed cast or unboxing is caught
					// below and reported as a failure with count 0.
					int memberNum = (Integer) group.getGroupExtInfo().get("member_num");
					result = result(SUCCESS, memberNum, "");
				} 
			} catch (Exception e) {
				e.printStackTrace();
				Logger.w("ReceiveEvent_GetGroupMemberCount", e.getMessage());
				result = result(FAILD, 0, e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * 生成返回体
	 */
	private MapScriptable result(int retCode, int count, String retMsg) {
		MapScriptable result = new MapScriptable();
		result.put(RESULT_KEY_RETCODE, retCode);
		result.put(RESULT_KEY_COUNT, count);
		result.put(RESULT_KEY_RETMSG, retMsg);
		return result;
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
		return getGroupMemberCount(context, param);
	}

}
