/*
 * Unchecked ShowToastException that can carry an ErrorEntry along with message and cause, and
 * getCode reads its code from that entry when one is present.
 */
package com.nd.hy.android.elearning.course.data.exception;

import com.nd.hy.android.elearning.course.data.model.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class InternalServerException extends ShowToastException
{
    /**
     * Fixed value 500 exposed as a constant; nothing in this class reads it.
     */
    public static final int ERROR_CODE = 500;

    /**
     * Set only by the three-argument constructor; the other constructors leave it null.
     */
    private ErrorEntry mErrorEntry;

    public InternalServerException()
    {
        super();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public InternalServerException(String message)
    {
        super(message);
    }

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause)
    {
        super(message, cause);
        this.mErrorEntry = errorEntry;
    }

    public InternalServerException(Throwable throwable)
    {
        super(throwable);
    }

    public String getCode()
    {
        // An empty string rather than null when no ErrorEntry was given, so callers can compare
        // the code without a null check.
        return mErrorEntry != null ? mErrorEntry.getCode() : "";
    }

    public ErrorEntry getErrorEntry()
    {
        return mErrorEntry;
    }
}
