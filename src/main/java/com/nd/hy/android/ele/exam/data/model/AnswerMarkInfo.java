/*
 * Holds whether a question, identified by id, index and version, is marked, scoped by exam,
 * session and user ids. It extends DBFlow's BaseModel and is Serializable. Every field has a plain
 * getter and setter, and none of them checks or derives a value.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class AnswerMarkInfo extends BaseModel implements Serializable {

    private String questionId;
    private int questionIndex;
    private int questionVersion;
    private boolean mark;
    /**
     * Starts at 0 until a value is set, and 0 is the value the AnswerInfo adapter treats as an
     * unsaved row.
     */
    private long primaryId;
    private String examId;
    private String sessionId;
    private String userId;

    public AnswerMarkInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExamId() {
        return examId;
    }

    public boolean getMark() {
        return mark;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
