/*
 * Base request command whose final execute() runs the subclass's executeRequest() and rethrows any
 * failure as the CmdException produced by CmdException.parse, so callers get a CmdException with a
 * readable message.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 执行请求，并将其中的异常统一转换为 CmdException 抛出
 */
public abstract class CmdRequest<T> extends RequestCommand<T> {

    private Context mContext;

    public CmdRequest(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
    }

    @Override
    public final T execute() throws Exception {
        try {
            // A CmdException thrown here is rethrown as is; any other exception is wrapped with
            // the original as its cause.
            return executeRequest();
        } catch (Exception e) {
            Exception ex = CmdException.parse(mContext, e);
            throw ex;
        }
    }

    public abstract T executeRequest() throws Exception;
}
