/*
 * Handles question types that are not recognised: its answers are never done and never right.
 * createUserAnswer still returns a plain Answer, so callers get a non-null answer for such a quiz.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 未知的题目类型
 */
public class UnknownQuizType implements QuizType {
    public UnknownQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public boolean isDone(Answer answer) {
        return false;
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        return false;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }
}
