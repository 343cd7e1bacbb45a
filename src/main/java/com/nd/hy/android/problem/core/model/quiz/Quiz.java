/*
 * Holds one question's data: its text, explanation, option labels, standard answer, type, extra
 * serializable values and, for groups, child quizzes. The QuizType drives behaviour: types read
 * getOptionSize, getStandardAnswer and getSubQuizzes to build and judge answers, and
 * isSingleChoice and isGroup are decided from the type's key. Lists and the extra map stay null
 * until first set or added to, and the readers here treat null as empty.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目基类
 * <p>用于答案数据提供展示和封装
 */
public class Quiz implements Serializable {

    private String mContent;
    private String mExplain;
    private List<String> mOptions;
    private boolean mIsShowResult;
    private Answer mStandardAnswer;
    private QuizType mQuizType;
    /**
     * Extra values keyed by string, kept Serializable so the whole Quiz can be serialized.
     */
    private Map<String, Serializable> mSerialExpandMap;
    private List<Quiz> mSubQuizzes;

    public Quiz() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Quizzes built this way have a type; the no-argument constructor leaves it null, which makes
     * isSingleChoice and isGroup return false.
     */
    public Quiz(@NonNull QuizType type) {
        this.mQuizType = type;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getExplain() {
        return mExplain;
    }

    public void setExplain(String explain) {
        this.mExplain = explain;
    }

    /**
     * Gives 0 while no options are set; BlankQuizType uses this count as its number of blanks.
     */
    public int getOptionSize() {
        return mOptions == null ? 0 : mOptions.size();
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> options) {
        this.mOptions = options;
    }

    /**
     * The list is created on the first add.
     */
    public void addOption(String option) {
        if (mOptions == null) {
            mOptions = new ArrayList<>();
        }
        mOptions.add(option);
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    /**
     * JUDGE counts as single choice, matching JudgeQuizType extending SingleQuizType.
     */
    public boolean isSingleChoice() {
        return mQuizType != null
                && (mQuizType.getTypeKey() == QuizTypeKey.SINGLE
                || mQuizType.getTypeKey() == QuizTypeKey.JUDGE);
    }

    /**
     * Returns null both for a missing key and when no map exists yet.
     */
    public Serializable getSerialExpand(String key) {
        return mSerialExpandMap == null ? null : mSerialExpandMap.get(key);
    }

    public Map<String, Serializable> getSerialExpandMap() {
        return mSerialExpandMap;
    }

    public void setSerialExpandMap(Map<String, Serializable> serialExpandMap) {
        this.mSerialExpandMap = serialExpandMap;
    }

    public void putSerialExpand(String key, Serializable value) {
        if (mSerialExpandMap == null) {
            mSerialExpandMap = new HashMap<>();
        }
        mSerialExpandMap.put(key, value);
    }

    public Answer getStandardAnswer() {
        return mStandardAnswer;
    }

    public void setStandardAnswer(Answer standardAnswer) {
        this.mStandardAnswer = standardAnswer;
    }

    public boolean isGroup() {
        return mQuizType != null && mQuizType.getTypeKey() == QuizTypeKey.GROUP;
    }

    public List<Quiz> getSubQuizzes() {
        return mSubQuizzes;
    }

    /**
     * Returns null when no sub-quiz list exists; otherwise the list's own get applies, including
     * its index checks.
     */
    public Quiz getSubQuestion(int index) {
        return mSubQuizzes == null ? null : mSubQuizzes.get(index);
    }

    public int getSubQuestionCount() {
        return mSubQuizzes != null ? mSubQuizzes.size() : 0;
    }

    /**
     * Both setSubQuizzes overloads store the given list itself, without copying it.
     */
    public void setSubQuizzes(ArrayList<Quiz> subQuizzes) {
        this.mSubQuizzes = subQuizzes;
    }

    public boolean isShowResult() {
        return mIsShowResult;
    }

    public void setShowResult(boolean isShowResult) {
        this.mIsShowResult = isShowResult;
    }

    public void setSubQuizzes(List<Quiz> subQuestionList) {
        this.mSubQuizzes = subQuestionList;
    }

    public void addSubQuiz(Quiz quiz) {
        if (mSubQuizzes == null) {
            mSubQuizzes = new ArrayList<>();
        }
        mSubQuizzes.add(quiz);
    }
}
