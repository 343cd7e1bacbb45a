/*
 * Contract for the photo detail screen. The presenter side downloads a photo, loads interactions
 * for a list of photo ids on behalf of an owner, and cancels its subscriptions.
 * PhotoDetailCallback supplies the owner and a context and receives progress, messages, errors and
 * the loaded interactions.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;

import java.util.List;

public interface PhotoDetailView extends BasePresenter {


    void cancelSubscriptions();

    void downloadPhoto(Photo photo);

    void loadInteractions(List<String> photoIds, AlbumOwner owner);

    interface PhotoDetailCallback extends BaseView {
        void showError(String msg);

        AlbumOwner getOwner();

        void showProgress(@StringRes int msgResId);

        void dismissProgress();

        void showMessage(@StringRes int resId);

        void showInteractions(List<PhotoInteraction> interactions);

        Context getContext();

        void hideLoading();

        void downloadCurrentPhoto();

        void showLoading();
    }
}
