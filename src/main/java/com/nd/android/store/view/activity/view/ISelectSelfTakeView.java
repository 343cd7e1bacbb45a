/*
 * Callbacks a self-pickup point screen gets from its presenter: a notice text, pages of pickup
 * points to append, progress on and off, and the host activity.
 */
package com.nd.android.store.view.activity.view;

import android.app.Activity;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.List;

/**
 * The self-pickup point picker.
 */
public interface ISelectSelfTakeView extends MVPView {

    void onGotNotice(String notice);

    void onAddListData(List<SelfTakesInfo> list);

    void showProgress();

    void stopProgress();

    Activity getActivity();
}
