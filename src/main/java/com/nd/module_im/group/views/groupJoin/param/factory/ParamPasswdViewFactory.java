/*
 * Builds the editor for a join password parameter as masked digit input.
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
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;

/**
 * The numeric join password, exactly as long as the parameter asks.
 */
public class ParamPasswdViewFactory implements paramfactory {

    public ParamPasswdViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        final ParamPasswd passwd = (ParamPasswd) param;
        return new ParamTextView(context, param, data, null,
                context.getString(R.string.im_chat_group_join_password_hint, passwd.getPassLength()),
                passwd.getPassword(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                passwd.getPassLength()) {
            @Override
            protected void onInput(String text) {
                // Every edit stores the whole text, so a partly typed password is stored as typed.
                passwd.setPassword(text);
            }
        };
    }
}
