/*
 * Holds the paging fields shared by list responses: the total count, and whether the list has been
 * shown to its end, bound from the count and is_end keys.
 */
package com.nd.android.aftersalesdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 列表公共字段
 */
public class BaseListBean implements Serializable {

    private static final long serialVersionUID = -215452964666584689L;

    /**
     * A long, so a total above Integer.MAX_VALUE still fits.
     */
    @JsonProperty("count")
    private long mCount; // 总数

    @JsonProperty("is_end")
    private boolean mIsEnd; // true : 列表展示完 / false : 列表未展示完

    public long getCount() {
        return mCount;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setIsEnd(boolean isEnd) {
        mIsEnd = isEnd;
    }

    public BaseListBean() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
