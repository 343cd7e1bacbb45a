/*
 * Process-wide singleton that holds the user, device, client and cache-type values given to init.
 * It passes the context to CacheManager.init, and saveLog forwards each typed object to
 * CacheManager.saveDataToCache.
 */
package com.nd.hy.androd.cache.log;

import android.content.Context;

import com.nd.hy.androd.cache.log.manager.CacheManager;
import com.nd.hy.androd.cache.log.manager.ReportLogManager;
import com.nd.sdp.imapp.fix.Hack;

public class ReportLog {
    private static ReportLog sInstance;
    private String mDeviceId;
    private String mUserId;
    private Context mContext;
    private String mClient;
    private int mCacheType;
    public String mWhiteExceptionTime;

    private ReportLog() {
        super();
        Boolean bool = false;
        if (bool) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static ReportLog getInstance() {
        if (null == sInstance) {
            sInstance = new ReportLog();
        }

        return sInstance;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Of the stored values, only userId can be read back, through getUserId.
     */
    public void init(Context context, String userId, String deviceId, String client, int cacheType) {
        mContext = context;
        mUserId = userId;
        mDeviceId = deviceId;
        mClient = client;

        mCacheType = cacheType;
        CacheManager.init(context);
    }


    public void saveLog(int type, Object object) {
        CacheManager.saveDataToCache(type, object);
    }

    private void checkIsWhiteRoll() {

        long now = System.currentTimeMillis();
        // The deadline is 15 minutes ahead, stored as a decimal string. For example, now =
        // 1,000,000 ms gives 1,000,000 + 900,000 = "1900000".
        mWhiteExceptionTime = String.valueOf(now + 15 * 60 * 1000);
        ReportLogManager.uploadWhiteRollFile(mWhiteExceptionTime);

    }
}
