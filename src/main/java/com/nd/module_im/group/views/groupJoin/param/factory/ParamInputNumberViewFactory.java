/*
 * Builds the text editor for a number parameter, whose hint shows the allowed minimum and maximum.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamTextView;
import com.nd.module_im.group.views.groupJoin.param.paramfactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;

/**
 * A whole number between the parameter's minimum and maximum, e.g. the fee of a paid group.
 */
public class ParamInputNumberViewFactory implements paramfactory {

    public ParamInputNumberViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        final ParamInputNumber number = (ParamInputNumber) param;
        // An amount of 0 or less leaves the field empty so the hint shows.
        String value = number.getAmount() > 0 ? String.valueOf(number.getAmount()) : null;
        return new ParamTextView(context, param, data, null,
                context.getString(R.string.im_chat_group_join_number_hint, number.getMin(), number.getMax()),
                value, InputType.TYPE_CLASS_NUMBER, 9) {
            @Override
            protected void onInput(String text) {
                // Typing 25 stores 25, and clearing the field stores 0.
                number.setAmount(TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
            }
        };
    }
}
