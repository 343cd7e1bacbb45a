/*
 * Defines the pilot album screen's side: the owner for requests, a loading dialog with a
 * string-resource message, errors and the album list; release is the presenter's only declared
 * call.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

/**
 * 推广相册: the presenter merges the server's pilot albums with the stored ones.
 */
public interface PilotAlbumContract extends BasePresenter {

    void release();

    interface PilotAlbumView extends BaseView {
        AlbumOwner getOwner();

        void showLoading(@StringRes int msgResId);

        void dismissLoading();

        void showError(String message);

        void showPilotAlbums(ArrayList<PilotAlbumExt> albums);
    }
}
