/*
 * Single-instance enum that holds badge state for the compulsory-study component and routes badge
 * updates to the host's listeners. registerBadgetChange keeps one listener for each of the page
 * names "forcestudy" and "main". changeBadget builds a BadgetStatus and hands it to the listener
 * for that page. receiveEvent handles a drag-count event and a config-key event. All state lives
 * in the fields of the one instance, in a plain HashMap with no synchronization.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.initial.Config;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsDragCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public enum BadgetHelper {
    INSTANCE;
    private static final String TAG = "BadgetHelper";

    /**
     * Set by initBadget; the shown methods only log it.
     */
    public boolean isUeserForEle = false;
    public String mComponentId;
    /**
     * Keyed by page name; registering again for the same page replaces the earlier listener.
     */
    Map<String, IBadgetChangeListener> badgetChangeListenerMap = new HashMap<>();

    BadgetHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPageName() {
        return "";
    }

    public void initBadget(boolean isUeserForEle, String componentId) {
        Ln.d("compulsory module version:[5.1.5.8]");
        this.isUeserForEle = isUeserForEle;
        mComponentId = componentId;

    }


    public void afterInit(Context context, String componentId, String appKey) {

    }

    /**
     * Page names other than "forcestudy" and "main" are ignored without any error.
     */
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        Ln.d("registerBadgetChange:" + String.valueOf(isUeserForEle));
        if ("forcestudy".equals(pageName)) {
            Ln.d("测试组件收到 一个角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.put(pageName, listener);
        }else if ("main".equals(pageName)) {
            Ln.d("测试组件收到 一个角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.put(pageName, listener);
        }
    }

    /**
     * Removal goes by page name only; the listener argument is not compared, so this removes
     * whatever listener is currently stored for that page.
     */
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        Ln.d("unRegisterBadgetChange:" + String.valueOf(isUeserForEle));
        if ("forcestudy".equals(pageName)) {
            Ln.d("测试组件收到 一个取消角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.remove(pageName);
        } else if ("main".equals(pageName)) {
            Ln.d("测试组件收到 一个取消角标注册的通知 pageName=" + pageName);
            badgetChangeListenerMap.remove(pageName);
        }
    }
    /**
     * For example, changeBadget("main", "3", true, type) delivers a visible status with message
     * "3" to the "main" listener. If no listener is registered for the page, the status is dropped
     * and not kept for later.
     */
    public void changeBadget(String pageName, String badgetString, boolean isVisible, ProtocolConstant.TYPE_BADGET type) {
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(isVisible);
        status.setMessage(badgetString);
        status.setType(type);
        status.setOpenAnimation(true); //如果想要角标带有摇头更多的效果
        if (badgetChangeListenerMap.get(pageName) != null) {
            badgetChangeListenerMap.get(pageName).onChange(pageName, status);
        }
    }

    public void receiveEvent(Context context, String eventName, MapScriptable eventParam) {
        if ("event_send_drag_tab_count".equals(eventName)) {
            eventParam.get("page_url");
            eventParam.get("page_url");
            // Clears the red dot through a sticky event, so later subscribers still receive it.
            EventBus.postEventSticky("ele_f_set_red_dot", false);
            // Marks today's date, formatted as year-month-day, as dragged in a cache kept
            // separately for each user. The numeric user id is made a string by appending "".
            String todayStr = TimeFormat.formatToYmd(new Date().getTime());
            TodayTaskIsDragCache todayTaskIsDragCache = new TodayTaskIsDragCache(AppContextUtils.getContext(), UCManagerUtil.INSTANCE.getUserId() + "");
            todayTaskIsDragCache.updateIsDragCache(todayStr, true);
        } else if ("ele_config".equals(eventName)) {
            Ln.d("receiveEvent:"+eventName);
            // The key is only updated when the parameter map exists and holds "e_cnf_key"; its
            // value is cast to String.
            if (eventParam != null && eventParam.containsKey("e_cnf_key")) {
                String key = (String) eventParam.get("e_cnf_key");
                Ln.d("receiveEvent :"+eventName+": key received");
                Config.setEcnfKey(key);
            }
        }
    }

}
