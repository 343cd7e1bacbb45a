/*
 * Implements ILog so that data-layer log output is filtered by tag. Only tags mapped to true in
 * tabMap are passed on. Each accepted message goes to ActPerformanceAnalysisUtil as a task name
 * with duration 0, using the application context from SdkManager. All four levels share the same
 * check and differ only in their e-, w-, i- or d- prefix.
 */
package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ILog;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.HashMap;

public class MafLog implements ILog {

    public static final String TAG = MafLog.class.getSimpleName();

    /**
     * Tag switches: "ClientResource" is passed on, "ClientResourceUtils" is muted, and any tag not
     * in the map is ignored. Being public and static, the map's entries apply to the whole
     * process.
     */
    public static HashMap<String, Boolean> tabMap;

    static {
        tabMap = new HashMap<String, Boolean>();
        tabMap.put("ClientResource", true);
        tabMap.put("ClientResourceUtils", false);
    }

    public MafLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void e(String tab, String msg) {
        // The null check must come first, since unboxing a missing entry would throw
        // NullPointerException. For example, e("ClientResource", "timeout") becomes the task name
        // "e-ClientResource-timeout".
        if (tabMap.get(tab) == null) {
            return;
        }
        if (tabMap.get(tab)) {
            ActPerformanceAnalysisUtil.getInstance(
                    SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG,
                    "e-" + tab + "-" + msg, 0);
        }

    }

    @Override
    public void w(String tab, String msg) {
        if (tabMap.get(tab) == null) {
            return;
        }
        if (tabMap.get(tab)) {
            ActPerformanceAnalysisUtil.getInstance(
                    SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG,
                    "w-" + tab + "-" + msg, 0);
        }
    }

    @Override
    public void i(String tab, String msg) {
        if (tabMap.get(tab) == null) {
            return;
        }
        if (tabMap.get(tab)) {
            ActPerformanceAnalysisUtil.getInstance(
                    SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG,
                    "i-" + tab + "-" + msg, 0);
        }
    }

    @Override
    public void d(String tab, String msg) {
        if (tabMap.get(tab) == null) {
            return;
        }
        if (tabMap.get(tab)) {
            ActPerformanceAnalysisUtil.getInstance(
                    SdkManager.sharedManager().getApp().getApplicationContext()).getConsumingLog(TAG,
                    "d-" + tab + "-" + msg, 0);
        }
    }

}
