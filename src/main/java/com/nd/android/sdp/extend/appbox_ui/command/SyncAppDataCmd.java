/*
 * Command that loads the app list for one cache key and role: each retrieveData call builds a
 * fresh AppListDao from those two values, sets its cache expiry, and passes the listener,
 * parameters and sync flag straight to the DAO's get.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import android.support.annotation.Nullable;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 同步应用数据命令.
 */
public class SyncAppDataCmd extends RetrieveDataCommand<IDataRetrieveListener> {

    private final AppListDao.CacheExtraKey mCacheExtraKey;
    private String mRole;

    /**
     * 同步应用列表命令
     *
     * @param cacheExtraKey 唯一标识同步逻辑所需的key.
     * @param role 应用角色.
     */
    public SyncAppDataCmd(@Nullable AppListDao.CacheExtraKey cacheExtraKey, String role) {
        mCacheExtraKey = cacheExtraKey;
        mRole = role;
        // Boolean.FALSE unboxes to false, so this body never runs; it only leaves a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(IDataRetrieveListener dataListener, Map<String, Object> mapParam, boolean sync) {

        // A new DAO is made per call, so the expiry set below applies to this request only; 2 * 60
        // * 60 gives 7200.
        AppListDao dao = new AppListDao(mCacheExtraKey,mRole);
        dao.setExpireTime(2 * 60 * 60); //设置缓存时间为两小时
        dao.get(dataListener, mapParam, sync);
    }
}
