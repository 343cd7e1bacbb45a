/*
 * Extends RuntimeException directly, not ShowToastException, so handlers keyed on
 * ShowToastException let it through; it takes only an optional message.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class UnexpectedException extends RuntimeException
{
    public UnexpectedException()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public UnexpectedException(String message)
    {
        super(message);
    }
}
