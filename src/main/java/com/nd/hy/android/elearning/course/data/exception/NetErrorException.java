/*
 * ShowToastException built from a message and cause; getCode always returns 400, because mStatus
 * starts at ERROR_CODE and is never reassigned.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetErrorException extends ShowToastException
{
    public static final int ERROR_CODE = 400;

    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable cause)
    {
        super(detailMessage, cause);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode()
    {
        return mStatus;
    }
}
