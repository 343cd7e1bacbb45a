/*
 * BaseMockData reports IO failures through the static e, whose empty body makes the call do
 * nothing.
 */
package com.nd.hy.android.elearning.course.data.log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger
{
    public Logger()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static void e(Throwable e)
    {
    }
}
