package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * Collects the pictures and videos of a conversation for the picture list.
 */
public interface IChatImageListPresenter {
    void initObserver();

    void getPictureList();

    void quit();

    interface IView {
        void onLoadPics(ArrayList<Info> infos);

        void onError(Throwable e, String message);
    }
}
