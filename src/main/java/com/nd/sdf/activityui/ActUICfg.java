/*
 * Global configuration for the activity UI, reached through a lazily created holder-class
 * singleton. init() stores the host's config, registers this object with the activity SDK and
 * passes on the comment/interaction config. The activity base URL and the map-on-locate-failure
 * choice are read through the stored host config. The current user and uid come from the account
 * client, and getOrgLimitUri builds the org-node chooser address with preselected node ids.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.IActSdkCfg;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

/**
 * 活动UI基础包的全局配置
 */
public class ActUICfg implements IActSdkCfg {

    private static final class SingletonHolder {
        private static final ActUICfg INSTANCE = new ActUICfg();
    }

    public static ActUICfg getInstance() {

        return SingletonHolder.INSTANCE;
    }

    public static final String TAG = ActUICfg.class.getSimpleName();

    private IActUICfg iCfg;

    public ActUICfg() {
    }

    /**
     * 获取当前登录用户UID
     */
    public static long getUid() {
        // Stays 0 when nobody is logged in or the current login has no user record.
        long uid = 0;
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return uid;
    }


    /**
     * 获取当前UC已经登录的用户
     */
    public static User getUser() {
        // Null when there is no current login.
        User user = null;
        if (UCManager.getInstance().getCurrentUser() != null) {
            user = UCManager.getInstance().getCurrentUser().getUser();
        }

        return user;
    }

    @Override
    public String getActBaseUrl() {
        String baseUrl = null;
        // With no config stored yet, or an empty URL, this logs an error and returns null, so
        // callers must handle null.
        if (iCfg != null && !TextUtils.isEmpty(iCfg.getActBaseUrl())) {
            baseUrl = iCfg.getActBaseUrl();
        } else {
            Logger.e(TAG, "[活动]主工程没有配置url");
        }
        return baseUrl;
    }

    public String getOrgLimitUri(String title, ArrayList<Long> selectedList, Context context){
        StringBuilder uriBuilder = new StringBuilder(ActMainConst.APPLY_ORG_LIMIT_URI);
        uriBuilder.append("title=")
                .append(title)
                .append("&selNodeIds=");
        if(selectedList != null && !selectedList.isEmpty()){
            for(Long nodeId : selectedList){
                // Each id is followed by the separator from string resources, so the result ends
                // with one separator.
                uriBuilder.append(nodeId.longValue()).append(context.getString(R.string.act_apply_org_url_separator));
            }
        }

        // Removes the last character. With ids this is the trailing separator, assuming the
        // separator is one character. With a null or empty list it removes the '=' of
        // "selNodeIds=" instead.
        return uriBuilder.toString().substring(0, uriBuilder.length() - 1);
    }

    /** 初始化 **/
    public void init(final IActUICfg iCfg, ICmtIrtConfigInterface configInterface) {
        // The config is stored before registering with the SDK, so SDK calls made during
        // registration already see it. isGoToMapWhenLocateFailed needs this to have run, because
        // it reads iCfg without checking for null.
        this.iCfg = iCfg;
        ActSdkCfg.getInstance().init(this);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(configInterface);
    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        return this.iCfg.isGoToMapWhenLocateFailed();
    }
}
