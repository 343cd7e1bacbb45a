package com.nd.module_cloudalbum.ui.mvp;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

/**
 * 任务状态: whether the selfie task is done.
 */
public interface AlbumContract2 extends BasePresenter {

    void destroy();

    void loadTaskStatus();

    interface AlbumView extends BaseView {
        void showTaskStatus(ResultGetTaskStatus status);
    }
}
