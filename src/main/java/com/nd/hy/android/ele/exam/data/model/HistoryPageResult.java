/*
 * Wraps one page of UserExam records, bound by Jackson from a JSON object with count and items
 * keys. The annotations map those keys onto the m-prefixed fields.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class HistoryPageResult implements Serializable {

    /**
     * The count is whatever the JSON says and is kept apart from the list, so it need not match
     * mUserExamList.size().
     */
    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<UserExam> mUserExamList;

    public HistoryPageResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<UserExam> getUserExamList() {
        return mUserExamList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setUserExamList(List<UserExam> userExamList) {
        this.mUserExamList = userExamList;
    }

}
