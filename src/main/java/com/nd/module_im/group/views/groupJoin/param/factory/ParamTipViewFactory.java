/*
 * Builds a one-line text editor for the tip parameter, with no length cap, that writes each edit
 * into ParamTip.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;
import android.text.InputType;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamTextView;
import com.nd.module_im.group.views.groupJoin.param.paramfactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

/**
 * The hint a joining user sees when writing the request message.
 */
public class ParamTipViewFactory implements paramfactory {

    public ParamTipViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        final ParamTip paramTip = (ParamTip) param;
        return new ParamTextView(context, param, data, null, context.getString(R.string.im_chat_group_join_tip_hint),
                paramTip.getTip(), InputType.TYPE_CLASS_TEXT, 0) {
            @Override
            protected void onInput(String text) {
                paramTip.setTip(text);
            }
        };
    }
}
