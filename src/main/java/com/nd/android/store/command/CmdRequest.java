/*
 * The final execute runs the subclass's executeRequest and passes any exception through
 * CmdException.parse before rethrowing it, so callers only ever receive a CmdException.
 */
package com.nd.android.store.command;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 命令模式
 */
public abstract class CmdRequest<T> extends RequestCommand<T> {
    private Context mContext;

    public CmdRequest(Context context) {
        mContext = context;
    }

    @Override
    public final T execute() throws Exception {
        T result;
        try {
            result = executeRequest();
        } catch (Exception e) {
            // A CmdException thrown by executeRequest passes through unchanged.
            throw CmdException.parse(mContext, e);
        }
        return result;
    }

    /**
     * 执行请求
     */
    public abstract T executeRequest() throws Exception;

}
