/*
 * Cache DAO that fetches the Android app list from the base URL held by AppManager. The request
 * can be narrowed by a role code and tagged with an extra cache key. The request URL is rebuilt
 * each time the detail define is requested, so it follows later changes to AppManager's base URL.
 * expireTime, 600 by default, becomes the define's expiry.
 */
package com.nd.android.appbox.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppListDao extends CacheDao<AppList> {
    /**
     * May be null, and then no cache_key parameter is added.
     */
    private final CacheExtraKey mCacheExtraKey;
    private int expireTime = 600;

    private String mRole;

    public AppListDao(@Nullable CacheExtraKey cacheExtraKey, String role) {
        this.mCacheExtraKey = cacheExtraKey;
        this.mRole = role;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private String getApiWithCacheExtraKey() {
        String api = AppManager.getInstance().getBaseUrl() + "applists/Android";
        if (!TextUtils.isEmpty(mRole)) {
            api += "?code=" + mRole;
        }

        if (!TextUtils.isEmpty(getCacheExtraKey())) {
            if (!api.contains("?")) {
                api += "?cache_key=";
                api += getCacheExtraKey();
            } else if (api.endsWith("?")) {
                api += "cache_key=" + getCacheExtraKey();
            } else {
                api += "&cache_key=";
                api += getCacheExtraKey();
            }
        }
        return api;
    }

    @NonNull
    private String getCacheExtraKey() {
        return (mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey() != null) ? Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8") : "";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        DataSourceDefine define = super.getDefaultListDefine().withApi(getApiWithCacheExtraKey());
        define.setExpire(this.expireTime);
        return define;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }

    /**
     * Affects only defines built after this call.
     */
    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Supplies the extra key. Its value is URL-encoded and sent as cache_key.
     */
    public interface CacheExtraKey {
        String getCacheExtraKey();
    }
}
