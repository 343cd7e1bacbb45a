/*
 * Formats an unread count for a badge: counts up to 99 are shown as digits, larger ones as a fixed
 * resource string; e.g. 99 gives "99" and 100 gives the more-than-99 text.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.R;

public class StringUtil {
    public static String getUnreadDisplayText(Context context,int unreadNum){
        String unreadText = "";
        int num = 99;
        if(unreadNum > num){
            unreadText = context.getString(R.string.weibo_num_more_than_99);
        }else {
            unreadText = ""+unreadNum;
        }
        return unreadText;
    }
}
