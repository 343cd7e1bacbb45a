package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * Builds the editing view of one parameter class.
 */
public interface paramfactory {
    ParamBaseView createView(Context context, IParam param, Object data);
}
