package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * Lists the devices the account is signed in on and signs one out.
 */
public interface IMultiOnlinePresenter {
    void getData();

    void offline(LoginDetailInfo info);

    void onDestroy();

    interface IView {
        void onGetLoginDetailInfo(List<LoginDetailInfo> infos);

        void toast(int resId);
    }
}
