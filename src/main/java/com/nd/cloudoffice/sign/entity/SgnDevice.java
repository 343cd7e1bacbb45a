package com.nd.cloudoffice.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * Device binding record. It has no JSON annotations, so default field naming applies.
 */
public class SgnDevice
{

    public SgnDevice()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    private long ComId;
    private Date DAddDate;
    private long DevId; // 设备Id
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int LFlag;
    private long PersonId; // 人员Id
    /**
     * This holds the same kind of value that GetSign names its device token.
     */
    private String SMid;

    /**
     * @return the comId
     */
    public long getComId()
    {
        return ComId;
    }

    public Date getDAddDate()
    {
        return DAddDate;
    }

    /**
     * @return the devId
     */
    public long getDevId()
    {
        return DevId;
    }

    /**
     * @return the lFlag
     */
    public int getLFlag()
    {
        return LFlag;
    }

    /**
     * @return the personId
     */
    public long getPersonId()
    {
        return PersonId;
    }

    public String getSMid()
    {
        return SMid;
    }

    /**
     * @param comId
     *            the comId to set
     */
    public void setComId(long comId)
    {
        ComId = comId;
    }

    public void setDAddDate(Date dAddDate)
    {
        DAddDate = dAddDate;
    }

    /**
     * @param devId
     *            the devId to set
     */
    public void setDevId(long devId)
    {
        DevId = devId;
    }

    /**
     * @param lFlag
     *            the lFlag to set
     */
    public void setLFlag(int lFlag)
    {
        LFlag = lFlag;
    }

    /**
     * @param personId
     *            the personId to set
     */
    public void setPersonId(long personId)
    {
        PersonId = personId;
    }

    public void setSMid(String sMid)
    {
        SMid = sMid;
    }

}
