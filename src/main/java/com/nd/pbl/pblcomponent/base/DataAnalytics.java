/*
 * Builds analytics events for one activity and fires them as the AppFactory event
 * "appfactory_data_analytics_event". The constructor derives a page name from the activity's class
 * name. Each public sender adds a suffix and optional parameters to that name. sendEvent packs
 * everything into a MapScriptable and triggers the event only while the activity is still
 * reachable.
 */
package com.nd.pbl.pblcomponent.base;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DataAnalytics {
	/**
	 * A weak reference, so this object does not keep the activity alive. Once the activity is
	 * collected, events are dropped silently.
	 */
	private final WeakReference<Activity> reference;
	private final String pageName;
	public DataAnalytics(Activity activity) {
		this.reference = new WeakReference<Activity>(activity);
		String className = activity.getClass().getSimpleName();
		// Example: "UserInfoActivity" becomes "UserInfo", then "User_Info", then "USER_INFO".
		// Every occurrence of "Activity" in the name is removed, not only a trailing one.
		pageName = className.replace("Activity", "").replaceAll("([^A-Z])([A-Z])", "$1_$2").toUpperCase(Locale.ENGLISH);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void sendEvent(String operateName, Map<String, ?> operateMap, Integer operateValue) {
		Activity activity = reference.get();
		if (activity != null) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("operate_name", "onEventValue");
            mapScriptable.put("operate_param", operateName);
            if (operateMap != null) {
                mapScriptable.put("operate_param_map", operateMap);
            } else {
                // An empty map is sent when there are no parameters, so the key is always present.
                mapScriptable.put("operate_param_map", new HashMap<String, Object>());
            }
            if (operateValue != null) {
                mapScriptable.put("operate_param_value", operateValue);
            }
            AppFactory.instance().triggerEvent(activity, "appfactory_data_analytics_event", mapScriptable);
		}
	}
	
	/**
	 * 发送页面进入事件
	 */
	public void sendPageOpenEvent() {
		sendEvent(pageName, null, null);
	}
	
	/**
	 * 发送按钮点击事件
	 * @param buttonName
	 * @param actionUri
	 */
	public void sendButtonClickEvent(String buttonName, String actionUri) {
		sendEvent(pageName + "_BUTTON", new StarParam("name",buttonName,"link",actionUri), null);
	}
	
    /**
     * 发送跳转连接事件
     *
     * @param linkName
     * @param actionUri
     */
    public void sendLinkOpenEvent(String linkName, String actionUri) {
    	sendEvent(pageName + "_LINK", new StarParam("name",linkName,"link",actionUri), null);
    }
	
    /**
     * 发送页面停留时长
     *
     * @param time 单位毫秒
     */
    public void sendPageTimeEvent(int time) {
        // 最大不能超过1小时
        if (time > 0 && time < 3600 *1000) {
        	// Zero, negative values and durations of an hour (3600000 ms) or more are dropped. For
        	// example, 5000 is sent as the page name plus "_TIME" with value 5000.
        	sendEvent(pageName + "_TIME", null, time);
        }
    }

}
