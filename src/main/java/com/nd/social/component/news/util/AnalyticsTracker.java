/*
 * Process-wide singleton that times how long a category or the current page is shown, plus static
 * wrappers that forward custom events and page sessions to EventAspect. A begin call stores the
 * start time in milliseconds under an id. The matching end call removes that entry and reports the
 * elapsed time as the value of the "social_news_log_category" event. Empty ids are ignored, so
 * setCurrentPage must be called before trackCurrentPage has any effect.
 */
package com.nd.social.component.news.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.nnv.library.jscall.AnlysisTools;

import java.util.HashMap;
import java.util.Map;

import utils.EventAspect;

/**
 * 统计管理
 *
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private String currentPage;
    /**
     * Maps an id to its start time. An entry is removed when it is reported, so each begin yields
     * at most one report.
     */
    private Map<String, Long> sessionStartTimes = new HashMap<>(1);
    private Context appContext;

    private AnalyticsTracker(Context appContext) {
        super();
        // Keeps only the application context, so the singleton does not hold on to the activity
        // passed in.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * 获取统计类实例
     */
    public synchronized static AnalyticsTracker getInstance(Context c) {
        // Only the first caller's context is used; contexts passed in later calls are ignored.
        if (null == instance) {
            instance = new AnalyticsTracker(c);
        }

        return instance;
    }

    /**
     * 自定义事件统计
     */
    public static void sendEvent(Context c, String eventId) {
        sendEvent(c, eventId, null);
    }

    /**
     * 自定义事件统计
     *
     * @param map     附加消息内容
     */
    public static void sendEvent(Context c, String eventId, Map map) {
        EventAspect.statisticsEvent(c, eventId, map);
        Logger.i(c.getClass().getSimpleName(), "发送自定义事件id：" + eventId);
    }

    /**
     * 开始页面统计
     */
    public static void beginPage(Context c, String pageName) {
        EventAspect.beginSession(c);
        EventAspect.startPage(c, "social_news_" + pageName);
    }

    /**
     * 结束页面统计
     */
    public static void endPage(Context c, String pageName) {
        EventAspect.endSession(c);
        EventAspect.endPage(c, "social_news_" + pageName);
    }

    /**
     * 从map集合中取出开始时间并上报分类停留时间
     */
    private void reportCategoryDuration(String categoryId) {
        long startTime;

        // With no matching begin, startTime stays 0 and nothing is reported.
        if (getSessionTimes().containsKey(categoryId)) {
            startTime = getSessionTimes().remove(categoryId);
        } else {
            startTime = 0;
        }

        long elapseTime = System.currentTimeMillis() - startTime;
        // For example, a begin at 1000 and an end at 4500 report 3500. A clock that moved
        // backwards gives a value of 0 or less, which is skipped.
        if (startTime > 0 && elapseTime > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("cateId", categoryId);

            AnlysisTools.getInstance(appContext)
                        .onEventValue("social_news_log_category", params,
                                      new Long(elapseTime).intValue());
        }
    }

    private Map<String, Long> getSessionTimes() {
        if (null == sessionStartTimes) {
            sessionStartTimes = new HashMap<>(1);
        }

        return sessionStartTimes;
    }

    public void reset() {
        if (null != sessionStartTimes) {
            sessionStartTimes.clear();
        }

        // Drops the singleton, so the next getInstance call builds a new one.
        instance = null;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 开始/结束速递模块分类停留时间统计
     */
    public void trackCategory(String categoryId, boolean isBegin) {
        if (!TextUtils.isEmpty(categoryId)) {
            if (isBegin) {
                // A second begin for the same id overwrites the earlier start time.
                getSessionTimes().put(categoryId, System.currentTimeMillis());
            } else {
                reportCategoryDuration(categoryId);
            }
        }
    }

    /**
     * 开始/结束当前页面停留时间统计
     */
    public void trackCurrentPage(boolean isBegin) {
        if (!TextUtils.isEmpty(currentPage)) {
            if (isBegin) {
                // Pages and categories share one map, so a page name equal to a category id would
                // share the same entry.
                getSessionTimes().put(currentPage, System.currentTimeMillis());
            } else {
                reportCategoryDuration(currentPage);
            }
        }
    }

    public String getCurrentPage() {
        return currentPage;
    }
}
