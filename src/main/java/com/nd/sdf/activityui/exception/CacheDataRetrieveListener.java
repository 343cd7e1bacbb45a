/*
 * Base listener for cache data retrieval that converts each reported exception with
 * CmdException.parse, using the context given at construction, and passes the result to the
 * subclass's onDealException.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 * 将数据获取中的异常统一转换为 CmdException 后再交给子类处理
 */
public abstract class CacheDataRetrieveListener<T> implements IDataRetrieveListener<T> {
    private Context mContext;

    public CacheDataRetrieveListener(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
    }

    @Override
    public void onException(Exception ex) {
        // An exception that is already a CmdException reaches onDealException unchanged.
        onDealException(CmdException.parse(mContext, ex));
    }

    public abstract void onDealException(Exception ex);

}
