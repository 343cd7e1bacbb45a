/*
 * Common unchecked base for BizException, InternalServerException, NetErrorException and
 * SysException, so one catch of this type, or of RuntimeException, covers all of them.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class ShowToastException extends RuntimeException
{
    public ShowToastException()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public ShowToastException(String message)
    {
        super(message);
    }

    public ShowToastException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ShowToastException(Throwable cause)
    {
        super(cause);
    }
}
