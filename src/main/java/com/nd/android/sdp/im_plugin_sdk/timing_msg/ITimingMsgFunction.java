/*
 * Interface resolved through FutureManager that supplies an IBottomFunction from cid and from.
 */
package com.nd.android.sdp.im_plugin_sdk.timing_msg;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

/**
 * 定时信息接口函数实现
 */
public interface ITimingMsgFunction {

    IBottomFunction getButtomIconView(String cid, String from);

}
