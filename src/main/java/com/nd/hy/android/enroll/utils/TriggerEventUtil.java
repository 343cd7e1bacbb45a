/*
 * Fires app-factory events by name with a MapScriptable payload. The empty-event helpers send an
 * empty map. The state-change event fired here is one that EnrollLaunchUtil registers for and,
 * when received, turns into a view refresh.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class TriggerEventUtil {
    public TriggerEventUtil() {
    }

    /**
     * 触发事件
     */
    public static void triggerEvent(Context context, String eventName, MapScriptable mapScriptable) {
        AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
    }


    public static void triggerEmptyEvent(Context context, String eventName) {
        triggerEvent(context, eventName, new MapScriptable<>());
    }

    public static void triggerEnrollRequesting(Context context){
        triggerEmptyEvent(context, EnrollLaunchUtil.ELENROLL_REQUESTING);
    }

    public static void triggerEnrollStateChange(Context context){
        triggerEmptyEvent(context, EnrollLaunchUtil.ELENROLL_STATE_CHANGE);
    }

}
