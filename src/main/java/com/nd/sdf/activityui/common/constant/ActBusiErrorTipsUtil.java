/*
 * Turns error codes into localized messages for the user. Business codes are matched to string
 * resources by name at runtime through getStrIdByName. Numeric network codes are compared with the
 * REST layer's connector Status values, and isNetError classifies such a code as a network
 * failure. Codes with no match get the generic unknown-exception text.
 */
package com.nd.sdf.activityui.common.constant;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.Status;

public class ActBusiErrorTipsUtil {

    private static final String WAF_GUEST_ACCESS_DENIED = "WAF/GUEST_ACCESS_DENIED";

    public ActBusiErrorTipsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 获取全局异常提示
     * @param cxt
     * @param errorCode
     * @return
     */
    public static String getBusiErrorTip(Context cxt, String errorCode) {
        String tip = "";
        try {
            //获取游客权限提示语
            if(!TextUtils.isEmpty(errorCode)){
                // The guest-denied code is compared ignoring case, before any resource lookup.
                if(errorCode.equalsIgnoreCase(WAF_GUEST_ACCESS_DENIED)){
                    return cxt.getString(R.string.ACT_GUEST_ACCESS_DENIED);
                }

                //获取业务异常提示
                tip = cxt.getString(getStrIdByName(cxt,errorCode.replace("ACT/", "ACT_").replace("INTERACTION/", "ACT_").toUpperCase()));
                if(!TextUtils.isEmpty(tip)){
                    return tip;
                }
            }

            // Reached when errorCode is null or empty, or when the matched resource is an empty
            // string.
            tip = cxt.getString(R.string.act_str_unknownexception)+":"+errorCode;
        } catch (Exception e) {
            tip = cxt.getString(R.string.act_str_unknownexception);
        }
        return tip;
    }

    /** 根据名称获取字符串资源ID
     * @param cxt
     * @param errorCode
     * @return
     */
    public static int getStrIdByName(Context cxt, String errorCode) {
        if ((cxt != null) && (!TextUtils.isEmpty(errorCode))) {
            // getIdentifier returns 0 when no string resource of that name exists in the app's
            // package.
            return cxt.getResources().getIdentifier(errorCode, "string", cxt.getPackageName());
        }
        return 0;
    }

    /**
     * 获取网络错误提示
     * @param cxt
     * @param errorCode
     * @return
     */
    public static String getMafErrorTip(Context cxt, int errorCode) {
        String tip = "";
        try {
            // Only connection-failed and timeout get their own texts. Any other code, such as 500,
            // yields the unknown text followed by ":500".
            if (errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                tip = cxt.getString(R.string.act_str_networkconnectfaild);
            }else if (errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                tip = cxt.getString(R.string.act_str_connecttimeout);
            } else {
                tip = cxt.getString(R.string.act_str_unknownexception)+":"+errorCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            tip = cxt.getString(R.string.act_str_unknownexception);
        }
        return tip;
    }

	/**
     * 判断是否为网络错误
     * @param code
     * @return
     */
    public static boolean isNetError(int code) {
    	// CONNECTOR_ERROR_UNKNOWN counts as a network error here, although getMafErrorTip gives it
    	// no dedicated message.
    	if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
    			|| code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
    			|| code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
    		return true;
    	}
    	return false;
    }
}
