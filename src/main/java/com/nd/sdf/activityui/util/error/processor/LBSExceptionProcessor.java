/*
 * Maps an ActLBSException to the user-facing hint shown when location lookup fails. The hint is
 * always the same localized string, whatever the exception contains.
 */
package com.nd.sdf.activityui.util.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.error.IProcessor;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class LBSExceptionProcessor implements IProcessor<ActLBSException>{


    private final Context mContext;

    public LBSExceptionProcessor(Context context){
        // A null context is rejected here because getErrorHint reads its string resource from it.
        if(context == null){
            throw new IllegalArgumentException("context is null");
        }
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<ActLBSException> getClazz() {
        return ActLBSException.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull ActLBSException e) {
        return mContext.getString(R.string.act_locate_failed);
    }
}
