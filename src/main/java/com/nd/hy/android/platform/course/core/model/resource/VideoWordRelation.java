/*
 * Records, for one word, a duration, the ids of its questions and an int answer status. isAnswered
 * turns that status into a boolean.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * n词讲堂的每个Word的关联信息
 *
 */
public class VideoWordRelation implements Serializable {

    /**
     * Values for mQuestionAnswerStatus; a new object starts at 0, which is STATUS_NOT_ANSWERED.
     */
    public static final int STATUS_NOT_ANSWERED = 0;
    public static final int STATUS_ANSWERED = 1;

    String mWordId;
    long mDuration;
    List<String> mQuestionIds;//问题列表，目前为一个
    int mQuestionAnswerStatus;

    public VideoWordRelation()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The status is stored without a range check, and the question list is kept by reference.
     */
    public VideoWordRelation(String wordId, long duration, List<String> questions, int status)
    {
        this.mWordId = wordId;
        this.mDuration = duration;
        this.mQuestionIds = questions;
        this.mQuestionAnswerStatus = status;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getQuestionAnswerStatus() {
        return mQuestionAnswerStatus;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public String getWordId() {
        return mWordId;
    }

    /**
     * Only an exact 1 counts as answered. Status 0, or any other value such as 2 or -1 that
     * setQuestionAnswerStatus accepts unchecked, returns false.
     */
    public boolean isAnswered()
    {
        return this.mQuestionAnswerStatus == STATUS_ANSWERED;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setQuestionAnswerStatus(int mQuestionAnswerStatus) {
        this.mQuestionAnswerStatus = mQuestionAnswerStatus;
    }

    public void setQuestionIds(List<String> mQuestionIds) {
        this.mQuestionIds = mQuestionIds;
    }

    public void setWordId(String mWordId) {
        this.mWordId = mWordId;
    }

}
