/*
 * Document loading listener tied to one app id. It forwards the start, progress, completion and
 * failure callbacks unchanged to the notification service for that id, and it looks the service up
 * again on every callback instead of holding a reference to it.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 默认文档加载进度监听器
 */
public class SimpleDocLoadListener implements OnDocLoadingListener {

    private String mAppId;

    public SimpleDocLoadListener(String appId) {
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDocLoadingStart() {
        NotificationService.get(mAppId).onDocLoadingStart();
    }

    @Override
    public void onDocLoading(int progress) {
        NotificationService.get(mAppId).onDocLoading(progress);
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        NotificationService.get(mAppId).onDocLoadingComplete(doc);
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        NotificationService.get(mAppId).onDocLoadingFailed(e);
    }
}
