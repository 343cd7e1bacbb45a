/*
 * Pairs a question id with its answer status, as sent in JSON under question_id and
 * question_answer_status.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 做题状况
 */

public class VideoQuestionAnswerStatus {

    /**
     * An int, so it stays 0 when the key is absent from the JSON.
     */
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;
    /**
     * Stays null if the response has no question_id.
     */
    @JsonProperty("question_id")
    private String questionId;

    public VideoQuestionAnswerStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * 作答状态
     * @param questionAnswerStatus 作答状态
     */
    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    /**
     * 问题id
     * @param questionId 问题id
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
