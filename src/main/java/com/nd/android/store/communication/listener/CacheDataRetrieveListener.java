/*
 * Every exception received by this retrieve listener is converted by CmdException.parse, using the
 * stored Context, before the subclass's onDealException gets it.
 */
package com.nd.android.store.communication.listener;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

/**
 * 数据获取监听，异常统一转换为CmdException后回调
 */
public abstract class CacheDataRetrieveListener<T> implements IDataRetrieveListener<T> {
    private Context mContext;

    public CacheDataRetrieveListener(Context context){
        super();
        mContext = context;
    }

    @Override
    public void onException(Exception e) {
        onDealException(CmdException.parse(mContext, e));
    }

    /**
     * The argument is always a CmdException.
     */
    public abstract void onDealException(Exception e);
}
