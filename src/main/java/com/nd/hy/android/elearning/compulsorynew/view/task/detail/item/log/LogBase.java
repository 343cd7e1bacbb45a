/*
 * Wraps one list row as a string tag in dataType plus a payload of any type, with a totalCount
 * that is set separately. The log row items read the payload through getData and cast it to the
 * type they expect.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log;

import com.nd.sdp.imapp.fix.Hack;

public class LogBase<T> {
    public T data;

    public int totalCount;

    /**
     * These are string values a caller can pass as dataType. Nothing in this class checks dataType
     * against them.
     */
    public static final String TITLE = "title";
    public static final String LOG = "log";
    public static final String FINISH = "finish";
    public static final String NO_MORE = "no_more";
    public String dataType;

    public LogBase(String dataType, T data) {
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
