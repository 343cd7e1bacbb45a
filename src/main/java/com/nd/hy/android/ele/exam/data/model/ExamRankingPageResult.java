/*
 * Wraps one page of UserExamRanking entries, bound by Jackson from a JSON object with count and
 * items keys. The annotations map those keys onto the m-prefixed fields, and the accessor names
 * drop the m prefix.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExamRankingPageResult implements Serializable {

    @JsonProperty("count")
    private int mCount;

    /**
     * This list is null when the items key is missing, so callers need to check it before
     * iterating.
     */
    @JsonProperty("items")
    private List<UserExamRanking> mUserExamRankingList;

    public ExamRankingPageResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public List<UserExamRanking> getUserExamRankingList() {
        return mUserExamRankingList;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setUserExamRankingList(List<UserExamRanking> userExamRankingList) {
        this.mUserExamRankingList = userExamRankingList;
    }

}
