/*
 * Connects a document loader to the per-app notification hub. Each of the four loading callbacks
 * looks up the service for the stored app id at the time of the call and passes its argument
 * through unchanged, so loading events reach whatever the hub has for that app at that moment.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SimpleDocLoadListener <br>
 * 使用 {@link NotificationService} 服务 来 分发加载文档状态变化
 */
public class SimpleDocLoadListener implements OnDocLoadingListener {

    /**
     * This key selects which app's NotificationService receives the events. It is fixed at
     * construction.
     */
    private String mAppId;

    public SimpleDocLoadListener(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDocLoading(int status) {
        NotificationService.get(mAppId).onDocLoading(status);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        NotificationService.get(mAppId).onDocLoadingComplete(document);
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        NotificationService.get(mAppId).onDocLoadingFailed(exception);
    }

    @Override
    public void onDocLoadingStart() {
        NotificationService.get(mAppId).onDocLoadingStart();
    }
}
