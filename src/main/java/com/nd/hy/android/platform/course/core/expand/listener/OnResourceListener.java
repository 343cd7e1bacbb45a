package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

/** Told before and when a resource of the course is opened, closed or downloaded. */
public interface OnResourceListener {

    enum Action {
        OPEN, CLOSE, DOWNLOAD, REFRESH_CATALOG
    }

    /** True stops the action. */
    boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

    void onResourceAction(Action action, PlatformResource platformResource);

    void onRecordResource(PlatformResource platformResource);
}
