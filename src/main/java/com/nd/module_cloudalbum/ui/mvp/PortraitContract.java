/*
 * Defines the portrait screen's callbacks: the owner for requests, the portrait photo, its praise
 * count and praising users, the selfie task status and errors; release is the only declared
 * presenter call.
 */
package com.nd.module_cloudalbum.ui.mvp;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

import java.util.List;

/**
 * 头像: the user's portrait photo, who likes it, and the selfie task.
 */
public interface PortraitContract extends BasePresenter {

    void release();

    interface PortraitView extends BaseView {
        AlbumOwner getAlbumOwner();

        void showPortrait(PhotoExt photo);

        void showPraiseCount(int count);

        void showPraiseUsers(List<UserInfo> users);

        void showTaskStatus(ResultGetTaskStatus status);

        void showError(String message);
    }
}
