/*
 * Wraps one resource list row with the same shape as LogBase: a dataType tag, a payload and a
 * separately set totalCount. TaskResourceItem reads the payload through getData and casts it to
 * TaskResourceV2.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource;

import com.nd.sdp.imapp.fix.Hack;

public class ResourceBase<T> {
    public T data;

    public int totalCount;

    /**
     * These are possible dataType values. Nothing here checks dataType against them.
     */
    public static final String RESOURCE = "resource";
    public static final String NO_MORE= "no_more";
    public String dataType;

    public ResourceBase(String dataType, T data) {
        this.dataType = dataType;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return data;
    }

    public Object getDataType() {
        return dataType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
