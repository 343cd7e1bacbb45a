/*
 * Process-wide helper that adapts the channel interface to the recommendation module. Init,
 * after-init and destroy calls are passed to RecommendInitHelper. Page lookups decline by
 * returning null and false, and any channel name gets a fresh FineRecommendFragment.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.fine.view.recommend.FineRecommendFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 推荐助手
 */
public class RecommendHelper implements IChannelHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static RecommendHelper sRecommendHelper;

    public RecommendHelper() {
    }

    public static RecommendHelper getInstance() {
        if (sRecommendHelper == null) {
            sRecommendHelper = new RecommendHelper();
        }
        return sRecommendHelper;
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.initBuild(context, componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        RecommendInitHelper.afterInit(context, componentBase);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
    }

    @Override
    public void onDestroyChannel() {
        // Tears down the one RecommendInitHelper instance held statically there.
        RecommendInitHelper.getHelper().destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String eventName, MapScriptable event) {
        // Event names are matched exactly. Only ele_config is inspected, and every other name is
        // ignored.
        switch (eventName) {
            case "ele_config":
                if (event != null && event.containsKey("e_cnf_code")) {
                    // The stored code is cast to int, so it must be an Integer. The key is read
                    // further only when the code is 0.
                    int code = (int) event.get("e_cnf_code");
                    if (code == 0 && event.containsKey("e_cnf_key")) {
                        String cnfKey = (String) event.get("e_cnf_key");

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getChannelFragment(String channel) {
        // The channel argument does not influence the result.
        return FineRecommendFragment.newInstance();
    }
}
