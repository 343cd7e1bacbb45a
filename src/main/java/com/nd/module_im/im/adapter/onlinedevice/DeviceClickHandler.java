/*
 * Click listener built for one device row that passes the row's login record to the row's
 * DeviceClickListener when its sign-out button is pressed.
 */
package com.nd.module_im.im.adapter.onlinedevice;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * The "sign out" button of a device row: hands that device to the listener.
 */
class DeviceClickHandler implements View.OnClickListener {

    final OnlineDeviceViewHolder holder;
    final OnlineDeviceViewHolder.DeviceClickListener listener;
    final LoginDetailInfo info;

    DeviceClickHandler(OnlineDeviceViewHolder holder, OnlineDeviceViewHolder.DeviceClickListener listener,
                       LoginDetailInfo info) {
        this.holder = holder;
        this.listener = listener;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A row bound without a listener or without login info turns the click into a no-op
        // instead of throwing.
        if (listener != null && info != null) {
            listener.onDeviceClick(info);
        }
    }
}
