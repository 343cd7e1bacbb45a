/*
 * Process-wide holder for the task module's shared state: the repository, an SDK provider, base
 * URL, current session and a lazily built task cache. TmRepositoryImpl reads the session and the
 * task cache from INSTANCE and writes a freshly fetched session back here.
 */
package com.nd.im.module_tm.sdk.dao;

import android.text.TextUtils;

import com.nd.im.module_tm.sdk.dao.cache.TmTaskDataSource;
import com.nd.im.module_tm.sdk.dao.cache.TmTaskLocalCache;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;

public enum TmManager {
    INSTANCE;

    private TaskDao repository = new TmRepositoryImpl();
    private TmTaskDataSource taskRemote;
    private TmSdkProvider sdkProvider;
    private String baseUrl;
    private TmSessionEntity session;

    public TaskDao getRepository() {
        return repository;
    }

    public void setSdkProvider(TmSdkProvider sdkProvider) {
        if (sdkProvider == null) {
            throw new IllegalArgumentException("Param sdkProvider can not be null.");
        }
        this.sdkProvider = sdkProvider;
    }

    public void setSession(TmSessionEntity session) {
        this.session = session;
    }

    public void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Base url can not be empty.");
        }
        this.baseUrl = url;
    }

    /**
     * Builds the cache on first call from the provider's context and user id, so setSdkProvider
     * must have run first. The instance is kept until resetTaskRemote, so the user id it was built
     * with stays fixed until that reset.
     */
    public TmTaskDataSource getTaskRemote() {
        if (taskRemote == null) {
            taskRemote = new TmTaskLocalCache(sdkProvider.getContext(), sdkProvider.getCurrentUserId());
        }
        return taskRemote;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public TmSessionEntity getSession() {
        return session;
    }

    /**
     * 重置task数据源，下次获取时重新创建
     */
    public void resetTaskRemote(){
        taskRemote = null;
    }
}
