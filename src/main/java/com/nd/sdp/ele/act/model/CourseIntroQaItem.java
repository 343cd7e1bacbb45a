/*
 * One question-and-answer entry of a course introduction, which Jackson fills from the JSON keys
 * id, question_name, question_answer and question_type. The no-argument constructor lets Jackson
 * create the object before it sets fields. The two-argument constructor builds an entry by hand,
 * leaving id unset and the type at 0.
 */
package com.nd.sdp.ele.act.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseIntroQaItem {
    @JsonProperty("id")
    private String id;

    @JsonProperty("question_name")
    private String questionName;

    @JsonProperty("question_answer")
    private String questionAnswer;

    /**
     * Stays 0 when the JSON has no question_type, because an int cannot be null.
     */
    @JsonProperty("question_type")
    private   int questionType;

    public  CourseIntroQaItem(){}

    public CourseIntroQaItem(String questionName, String questionAnswer) {
        this.questionName = questionName;
        this.questionAnswer = questionAnswer;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
