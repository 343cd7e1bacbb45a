/*
 * Models short-answer questions, whose user answer is one plain Answer holding free text. Before
 * submission any non-empty trimmed text counts as right, because the standard answer is never
 * compared; after submission the stored result decides.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

public class BriefQuizType implements QuizType {

    public BriefQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public boolean isDone(Answer answer) {
        return answer != null && !TextUtils.isEmpty(answer.getContentTrimStr());
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        } else {
            // A submitted answer is right only when its result is 1; an unsubmitted one is right
            // whenever it has text.
            return userAnswer.isSubmitted()
                    ? userAnswer.getResult() == 1
                    : isDone(userAnswer);
        }
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }
}
