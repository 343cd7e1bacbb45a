package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * Edits one parameter of a join policy or condition; what the user enters is written into the
 * parameter at once.
 */
public abstract class ParamBaseView extends LinearLayout {
    protected final IParam mParam;
    /**
     * The policy or condition type the parameter belongs to.
     */
    protected final Object mData;

    public ParamBaseView(Context context, IParam param, Object data) {
        super(context);
        mParam = param;
        mData = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IParam getParam() {
        return mParam;
    }

    public boolean isValid() {
        return mParam.isValid();
    }
}
