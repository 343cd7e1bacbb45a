/*
 * Holds one sign-in reminder as plain fields: a time of day, one flag per weekday and an on/off
 * string. The getters and setters only read and write those fields, with no checks or derived
 * values.
 */
package com.nd.cloudoffice.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A sign-in reminder: a time of day, the weekdays it rings on, and whether it is on ("1").
 */
public class SignRemind
{
    /**
     * Null until setId is called; nothing in this class generates it.
     */
    private String id;
    /**
     * Defaults to "1", so a newly built reminder counts as switched on.
     */
    private String isno = "1";
    /**
     * Together with minute 0, a new reminder starts at 9:00.
     */
    private int hour = 9;
    private int minute = 0;
    /**
     * All seven day flags start false, so a new reminder has no weekday selected until the setters
     * are called.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    public SignRemind()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getIsno()
    {
        return isno;
    }

    public void setIsno(String isno)
    {
        this.isno = isno;
    }

    public int getHour()
    {
        return hour;
    }

    public void setHour(int hour)
    {
        this.hour = hour;
    }

    public int getMinute()
    {
        return minute;
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
    }

    public boolean isMonday()
    {
        return monday;
    }

    public void setMonday(boolean monday)
    {
        this.monday = monday;
    }

    public boolean isTuesday()
    {
        return tuesday;
    }

    public void setTuesday(boolean tuesday)
    {
        this.tuesday = tuesday;
    }

    public boolean isWednesday()
    {
        return wednesday;
    }

    public void setWednesday(boolean wednesday)
    {
        this.wednesday = wednesday;
    }

    public boolean isThursday()
    {
        return thursday;
    }

    public void setThursday(boolean thursday)
    {
        this.thursday = thursday;
    }

    public boolean isFriday()
    {
        return friday;
    }

    public void setFriday(boolean friday)
    {
        this.friday = friday;
    }

    public boolean isSaturday()
    {
        return saturday;
    }

    public void setSaturday(boolean saturday)
    {
        this.saturday = saturday;
    }

    public boolean isSunday()
    {
        return sunday;
    }

    public void setSunday(boolean sunday)
    {
        this.sunday = sunday;
    }
}
