/*
 * Describes the exercises tied to a lesson video as a list of relation entries, each naming
 * question ids, whether they are subjective, a position and an answer status. The list setters
 * ignore null, so a list already set cannot be cleared through them. The outer getter returns its
 * stored list, while getQuestionIds returns a copy.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 习题相关信息
 */

public class VideoExerciseInfo {

    /**
     * Has no annotation, so Jackson uses the key relations, taken from the getter and setter
     * names.
     */
    private List<RelationsEntity> relations;

    public VideoExerciseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RelationsEntity> getRelations() {
        return relations;
    }

    public void setRelations(List<RelationsEntity> relations) {
        if (relations != null) {
            this.relations = relations;
        }
    }

    public static class RelationsEntity {

        @JsonProperty("question_ids")
        private List<String> questionIds;
        @JsonProperty("is_subjective")
        private boolean isSubjective;
        /**
         * Read from the JSON key position, since the field carries no annotation.
         */
        private int position;
        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        public RelationsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getPosition() {
            return position;
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public List<String> getQuestionIds() {
            // Returns a shallow copy, so callers can change the returned list without touching
            // this entry; a null field stays null.
            return questionIds == null ? null : new ArrayList<>(questionIds);
        }

        public boolean isIsSubjective() {
            return isSubjective;
        }

        /**
         * 是否主观题
         *
         * @param subjective 是否主观题
         */
        public void setIsSubjective(boolean subjective) {
            isSubjective = subjective;
        }

        /**
         * 题目位置id
         *
         * @param position 题目位置id
         */
        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * 做题状况
         *
         * @param questionAnswerStatus 做题状况
         */
        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }

        /**
         * 关联问题id
         *
         * @param questionIds 关联问题id
         */
        public void setQuestionIds(List<String> questionIds) {
            // Keeps the caller's list itself, not a copy, so later changes to that list show up
            // here.
            if (questionIds != null) {
                this.questionIds = questionIds;
            }
        }
    }
}
