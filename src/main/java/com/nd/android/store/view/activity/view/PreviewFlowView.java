/*
 * Callbacks a screen showing an order's flow gets from its presenter: the loaded flow, progress
 * lock and unlock, a failure, and the activity.
 */
package com.nd.android.store.view.activity.view;

import android.app.Activity;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.order.OrderFlowList;

/**
 * The trace of a self-pickup order.
 */
public interface PreviewFlowView extends MVPView {

    void showFlow(OrderFlowList flow);

    void lockProgress();

    void unLockProgress();

    void onFail(Exception e);

    Activity getActivity();
}
