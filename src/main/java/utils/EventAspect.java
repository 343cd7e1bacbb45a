/*
 * Sends app analytics events through AppFactory.instance().triggerEvent, always under the one
 * event name "appfactory_data_analytics_event". The "operate_name" entry of the parameter map
 * tells the events apart. The session methods send onResume and onPause with no parameter, and the
 * page methods send onPageStart and onPageEnd with the page parameter under "operate_param". The
 * public statisticsEvent picks onEvent or onEventValue depending on whether a value map is given.
 * Only the statisticsEvent paths catch exceptions from the dispatch; the session and page methods
 * let them reach the caller.
 */
package utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class EventAspect {

	public EventAspect() {
		// Boolean.FALSE unboxes to false, so the print never runs and the constructor only refers
		// to the Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void beginSession(Context context) {
		MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
		mapParams.put("operate_name", "onResume");
		AppFactory.instance().triggerEvent(context,
				"appfactory_data_analytics_event", mapParams);
	}

	public static void endPage(Context context, String param) {
		MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
		mapParams.put("operate_name", "onPageEnd");
		mapParams.put("operate_param", param);
		AppFactory.instance().triggerEvent(context,
				"appfactory_data_analytics_event", mapParams);
	}

	public static void endSession(Context context) {
		MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
		mapParams.put("operate_name", "onPause");
		AppFactory.instance().triggerEvent(context,
				"appfactory_data_analytics_event", mapParams);
	}

	public static void startPage(Context context, String param) {
		MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
		mapParams.put("operate_name", "onPageStart");
		mapParams.put("operate_param", param);
		AppFactory.instance().triggerEvent(context,
				"appfactory_data_analytics_event", mapParams);
	}

	/**
	 * String-only variant used for the onEvent case; any exception from the dispatch is logged as
	 * a warning under the tag "EventAspect" and dropped.
	 */
	private static void statisticsEvent(Context context, String operate_name, String param) {
		try {
			MapScriptable<String, String> mapParams = new MapScriptable<String, String>();
			mapParams.put("operate_name", operate_name);
			mapParams.put("operate_param", param);
			AppFactory.instance().triggerEvent(
					context,
					"appfactory_data_analytics_event",
					mapParams);
		} catch (Exception e) {
			Logger.w("EventAspect", e.getMessage());
		}
	}
	
	/**
	 * Builds an Object-valued map so the caller's map can be sent whole under "operate_param_map";
	 * the null check leaves that key out instead of mapping it to null.
	 */
	private static void statisticsEvent(Context context, String operate_name, String param, Map param_map) {
		try {
			MapScriptable<String, Object> mapParams = new MapScriptable<String, Object>();
			mapParams.put("operate_name", operate_name);
			mapParams.put("operate_param", param);
			if(param_map != null) {
				mapParams.put("operate_param_map", param_map);
			}
			AppFactory.instance().triggerEvent(
					context,
					"appfactory_data_analytics_event",
					mapParams);
		} catch (Exception e) {
			Logger.w("EventAspect", e.getMessage());
		}
	}

	/**
	 * A null map sends "onEvent" with only the parameter, while any non-null map, even an empty
	 * one, sends "onEventValue" with the map attached.
	 */
	public static void statisticsEvent(Context context, String param, Map param_map) {
		if(param_map == null) {
			statisticsEvent(context, "onEvent", param);
		} else {
			statisticsEvent(context, "onEventValue", param, param_map);
		}
	}
}
