/*
 * Unchecked exception that carries a server ErrorEntry; its message is taken from the entry, and
 * the code and the entry stay readable through the getters.
 */
package com.nd.hy.android.search.tag.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.service.api.ErrorEntry;

public class InternalServerException  extends RuntimeException
{

    private ErrorEntry mErrorEntry;

    /**
     * 内部服务错误
     *
     * @param errorEntry 异常实体
     */
    public InternalServerException(@NonNull ErrorEntry errorEntry)
    {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public String getCode()
    {
        // Falls back to "-1" when no entry is held.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry(){
        return mErrorEntry;
    }
}
