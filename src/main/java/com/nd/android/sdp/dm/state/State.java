/*
 * Download lifecycle states, each paired with a fixed integer code; fromInt converts a code back
 * to a state and getValue returns it.
 */
package com.nd.android.sdp.dm.state;

import com.nd.sdp.imapp.fix.Hack;

public enum State
{
    DOWNLOADING(0),PAUSING(1),CANCEL(-1),FINISHED(2),ERROR(-999);

    private final int value;

    State(int value)
    {
        this.value = value;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static State fromInt(int code)
    {
        switch (code)
        {
            case 0:
                return DOWNLOADING;
            case 1:
                return PAUSING;
            case -999:
                return ERROR;
            case 2:
                return FINISHED;
                // Any unrecognised code, as well as -1, maps to CANCEL.
                default:
                    return CANCEL;
        }
    }

    public int getValue()
    {
        return value;
    }
}
