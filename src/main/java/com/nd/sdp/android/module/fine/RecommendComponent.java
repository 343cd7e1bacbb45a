/*
 * Plugs the recommendation module into the app factory's component lifecycle. Startup and teardown
 * are forwarded to RecommendHelper and ElearningConfigs, and incoming events reach the helper
 * before the base handling. The single page name "main" resolves to RecommendActivity, both as a
 * page wrapper and as a direct launch.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 推荐组件
 */
public class RecommendComponent extends ComponentBase {
    private static final String TAG = "MutualComponent";
    private static final String RECOMMEND_COMPONENT_MAIN = "main";

    @Override
    public void onInit() {
        // Runs before ElearningConfigs.init. The helper only registers a deferred initializer
        // here, so host and database setup wait until that initializer is subscribed.
        RecommendHelper.getInstance().onInitChannel(getContext(), this);
        ElearningConfigs.init(this);
    }

    @Override
    public void afterInit() {
        RecommendHelper.getInstance().afterInitChannel(getContext(), this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        return;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (RECOMMEND_COMPONENT_MAIN.equals(pageUri.getPageName())) {
            return new PageWrapper(RecommendActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // Page names other than main are ignored and start nothing.
        if (pageUri.getPageName().equals(RECOMMEND_COMPONENT_MAIN)) {
            Intent intent = new Intent(context, RecommendActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // The helper sees every event first, while the base class still produces the returned
        // result.
        RecommendHelper.getInstance().dispatchChannelEvent(context, s, mapScriptable);
        return super.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public void onDestroy() {
        ElearningConfigs.logout();
        RecommendHelper.getInstance().onDestroyChannel();
    }
}
