/*
 * Base for choice questions, where the answer text is made of option order names. Each subclass
 * supplies getOptionOrderName, and setAnswer uses it to update the text when an option is picked.
 * Done means non-empty trimmed text, and before submission correctness is an exact match of
 * trimmed texts.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择题基类。
 * <p>特点：
 * <p>1、直接选择选项作为答案
 */
public abstract class ChoiceQuizType implements QuizType {

    public ChoiceQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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
        } else if (!userAnswer.isSubmitted() && standardAnswer != null) {
            return userAnswer.getContentTrimStr().equals(standardAnswer.getContentTrimStr());
        } else {
            return userAnswer.getResult() == 1;
        }
    }

    public abstract String getOptionOrderName(Quiz quiz, int index);

    public abstract void setAnswer(Quiz quiz, Answer answer, int index);

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }
}
