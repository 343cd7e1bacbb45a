/*
 * Holds a count and an end flag as received from JSON; the annotations, not the m-prefixed field
 * names, decide which keys fill them.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class BaseListBean implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("count")
    private long mCount;

    /**
     * Defaults to false, so a response without is_end makes isEnd() return false.
     */
    @JsonProperty("is_end")
    private boolean mIsEnd;

    public BaseListBean()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount()
    {
        return this.mCount;
    }

    public boolean isEnd()
    {
        return this.mIsEnd;
    }

    public void setCount(long count)
    {
        this.mCount = count;
    }

    public void setIsEnd(boolean isEnd)
    {
        this.mIsEnd = isEnd;
    }
}
