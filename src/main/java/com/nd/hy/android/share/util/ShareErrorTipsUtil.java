/*
 * Turns a Throwable into an ErrorEntry for display. An InternalServerException supplies its own
 * entry, and a NetErrorException gives its code and message. Any other throwable gets code -1 with
 * its message, and a null throwable gets code -2 with the text "throwable is null".
 */
package com.nd.hy.android.share.util;

import com.nd.hy.android.share.request.common.ErrorEntry;
import com.nd.hy.android.share.request.exception.InternalServerException;
import com.nd.hy.android.share.request.exception.NetErrorException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错误工具类
 */
public class ShareErrorTipsUtil
{
    public ShareErrorTipsUtil()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ErrorEntry GetBizError(Throwable throwable)
    {
        ErrorEntry errorBiz = null; // 错误提示信息
        try {
            if (throwable != null) {
                if (throwable instanceof InternalServerException) {
                    // If the exception carries no entry, errorBiz stays null and the check below
                    // returns the -2 "throwable is null" entry.
                    errorBiz = ((InternalServerException) throwable).getErrorEntry();
                } else if (throwable instanceof NetErrorException) {
                    errorBiz = new ErrorEntry();
                    errorBiz.setCode(((NetErrorException) throwable).getCode());
                    errorBiz.setMessage(throwable.getMessage());

                } else {
                    errorBiz = new ErrorEntry();
                    // -1 marks any throwable type not handled above; its message may be null.
                    errorBiz.setCode(-1);
                    errorBiz.setMessage(throwable.getMessage());
                }
            }
        } catch (Exception e) {
            errorBiz = new ErrorEntry();
            errorBiz.setCode(-2);
            errorBiz.setMessage(e.getMessage());
            throw e;
        }

        // Reached with null when the throwable is null or its server entry is null.
        if (null == errorBiz) {
            errorBiz = new ErrorEntry();
            errorBiz.setCode(-2);
            errorBiz.setMessage("throwable is null");
        }
        return errorBiz;
    }
}
