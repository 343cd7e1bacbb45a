/*
 * Carries one answered question for submission: its id, the seconds spent, and one entry per
 * sub-answer. Unlike the other models here, the sub-answer list is copied both on set and on get,
 * so neither the caller's list nor a returned list can change the stored one.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionAnswer {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("sub_answers")
    private List<SubAnswersEntity> subAnswers;

    public VideoQuestionAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<SubAnswersEntity> getSubAnswers() {
        // A null list stays null; the copy is shallow, so the SubAnswersEntity objects are shared.
        return subAnswers == null ? null : new ArrayList<>(subAnswers);
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    /**
     * 问题id
     *
     * @param questionId 问题id
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubAnswers(List<SubAnswersEntity> subAnswers) {
        if (subAnswers != null) {
            // Copying here means later changes to the caller's list do not reach this answer; null
            // is ignored.
            this.subAnswers = new ArrayList<>(subAnswers);
        }
    }

    public static class SubAnswersEntity {

        private String answer;

        public SubAnswersEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
