/*
 * Holds one question attached to a lesson, with its body, explanation, type, remark, timing,
 * answer status and sort number, plus sub-items for each part of the question. Jackson fills the
 * fields from the snake_case keys given in the annotations; fields without one, such as remark,
 * use their own names. The list getters return shallow copies, and the list setters skip null
 * while keeping the given list, so a list once set is never replaced by null through them.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时习题相关信息
 */

public class VideoQuestion {

    @JsonProperty("resource_catalog_id")
    private String resourceCatalogId;
    @JsonProperty("is_subjective")
    private boolean isSubjective;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("complex_body")
    private String complexBody;
    /**
     * May stay null when no sub-items were ever set; getQuestionSubItems then also returns null.
     */
    @JsonProperty("question_sub_items")
    private List<QuestionSubItemsEntity> questionSubItems;
    /**
     * Read and written under the key remark, since it has no annotation.
     */
    private String remark;
    @JsonProperty("complex_explanation")
    private String complexExplanation;
    @JsonProperty("question_type")
    private String questionType;
    @JsonProperty("completion_seconds")
    private int completionSeconds;
    @JsonProperty("question_answer_status")
    private int questionAnswerStatus;
    /**
     * Ordering value for the question; it is only stored here, and no sorting happens in this
     * class.
     */
    @JsonProperty("sort_number")
    private int sortNumber;

    public VideoQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCompletionSeconds() {
        return completionSeconds;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    /**
     * 答题状况
     * @return 答题状况
     */
    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<QuestionSubItemsEntity> getQuestionSubItems() {
        // The copy is shallow: the list is new, but it holds the same QuestionSubItemsEntity
        // objects, so changing an item changes this question.
        return questionSubItems == null ? null : new ArrayList<>(questionSubItems);
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getRemark() {
        return remark;
    }

    public String getResourceCatalogId() {
        return resourceCatalogId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isIsSubjective() {
        return isSubjective;
    }


    public void setCompletionSeconds(int completionSeconds) {
        this.completionSeconds = completionSeconds;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public void setComplexExplanation(String complexExplanation) {
        this.complexExplanation = complexExplanation;
    }

    /**
     * 是否主观题
     *
     * @param subjective 是否主观题
     */
    public void setIsSubjective(boolean subjective) {
        isSubjective = subjective;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionSubItems(List<QuestionSubItemsEntity> questionSubItems) {
        // Null is skipped rather than stored, and the given list is kept by reference, so later
        // edits by the caller reach this question.
        if (questionSubItems != null) {
            this.questionSubItems = questionSubItems;
        }
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResourceCatalogId(String resourceCatalogId) {
        this.resourceCatalogId = resourceCatalogId;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * One part of a question. Body, options, answer and explanation use their field names as JSON
     * keys, and only questionType is renamed, to question_type.
     */
    public static class QuestionSubItemsEntity {

        private String explanation;
        private String answer;
        @JsonProperty("question_type")
        private String questionType;
        private String body;
        private List<String> options;

        public QuestionSubItemsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAnswer() {
            return answer;
        }

        public String getBody() {
            return body;
        }

        public String getExplanation() {
            return explanation;
        }

        public List<String> getOptions() {
            // Returns a new list with the same strings, so callers may reorder or trim it freely;
            // a missing list comes back as null.
            return options == null ? null : new ArrayList<>(options);
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setOptions(List<String> options) {
            // As with the outer setter, null leaves the current options untouched, and a non-null
            // list is stored without copying.
            if (options != null) {
                this.options = options;
            }
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }
    }
}
