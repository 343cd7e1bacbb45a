/*
 * Helpers that check whether a peer uid string is the current user's id from MultimediaManager,
 * and turn a digit-only uid into an int, giving -1 otherwise.
 */
package com.nd.android.video.agora.util;

import android.text.TextUtils;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.util.DebugUtils;

public class AgroaUtil {
	public static boolean isMyOwn(String peerUid){
		if(TextUtils.isEmpty(peerUid)){
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error peerUid is null");
			return false;
		}		
		return (MultimediaManager.getInstance().getUserId().equals(peerUid));
	}
	/**
	 * 将字符串peerUid转换成int类型的uid
	 */
	public static int getAgoraUserId(String peerUid){
		int userId = -1;
		if(peerUid != null){
			// The digit-only check rejects signs and blanks; a digit string beyond int range still
			// fails parseInt, so -1 is returned.
			if(peerUid.matches("[0-9]+")){
				try {
					userId = Integer.parseInt(peerUid);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error username no digital:"+peerUid);
			}
		}
		return userId;
	}

}
