/*
 * Holds one distance value, LDistance, boxed as Double so that an unset value stays null rather
 * than 0.
 */
package com.nd.cloudoffice.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

public class BaseSet
{
    public BaseSet()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private Double LDistance;

    public Double getLDistance()
    {
        return LDistance;
    }

    public void setLDistance(Double lDistance)
    {
        LDistance = lDistance;
    }

}
