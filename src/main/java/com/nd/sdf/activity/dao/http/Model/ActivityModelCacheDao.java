/*
 * Caches the default activity model through the smartcan CacheDao, reading it from models/default
 * under the base URL and keeping each copy for ten days. A non-empty key given to the constructor
 * is added to the api, so models fetched with different keys are stored as separate entries.
 */
package com.nd.sdf.activity.dao.http.Model;

import android.text.TextUtils;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存活动模块
 */

public class ActivityModelCacheDao extends CacheDao<ActivityModel> {
    /**
     * Optional key that separates cache entries; when it is null or empty, no cacheExtraKey is
     * added.
     */
    private String mExtraKey;

    public ActivityModelCacheDao(String key) {
        mExtraKey = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // This map is added to the api as its query, so that entries are kept apart by key.
        Map<String, String> objExtraKey = new HashMap<>();
        // A null or empty key leaves the map empty, so the api is built from an empty map.
        if (!TextUtils.isEmpty(mExtraKey)) {
            objExtraKey.put("cacheExtraKey", mExtraKey);
        }

        // 10 * 24 * 60 * 60 = 864000 seconds.
        return super.getDefaultDetailDefine()
                .withApi(getResourceUri() + "/default" + ActParamUtils.mapToString(objExtraKey))
                .withExpire(10 * 24 * 60 * 60);//缓存过期时间（秒），10天
    }


    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "models";
    }
}
