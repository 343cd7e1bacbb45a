/*
 * A static entry point for caching log entries. init stores the context and starts the database
 * library and the logger. saveDataToCache then wraps any object as a CacheDataBean holding the
 * current user id, log type, JSON content, timestamp and JSON device state. init must run before
 * saveDataToCache, which reads the stored context.
 */
package com.nd.hy.androd.cache.log.manager;

import android.content.Context;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.logger.core.Logger;
import com.nd.log.logreport.util.CommonMessage;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class CacheManager {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        FlowManager.init(new FlowConfig.Builder(context).build());
        Logger.init(context);
    }

    public static void saveDataToCache(int logType, Object object) {
        CacheDataBean cacheDataBean = new CacheDataBean();
        cacheDataBean.setUid(ReportLog.getInstance().getUserId());
        cacheDataBean.setLogType(logType);
        cacheDataBean.setLogContent(CommonUtil.objectToJsonStr(object));
        cacheDataBean.setLogTime(System.currentTimeMillis());
        cacheDataBean.setDeviceStateMessage(CommonUtil.objectToJsonStr(CommonMessage.getDeviceStateMessage(mContext)));

        // The record's only output here is this debug line, written as JSON through the logger
        // obtained with an empty name.
        Logger.getLogger("").debug(CommonUtil.objectToJsonStr(cacheDataBean));

    }

}
