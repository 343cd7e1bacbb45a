/*
 * Describes a serializable question type by its key and display name. It checks whether an answer
 * is complete, judges a user answer against the standard answer, and creates a blank user answer
 * for a quiz.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;

import java.io.Serializable;

/**
 * 题型
 */
public interface QuizType extends Serializable {
    QuizTypeKey getTypeKey();

    String getTypeName();

    boolean isDone(Answer answer);

    boolean isRight(Answer standardAnswer, Answer userAnswer);

    Answer createUserAnswer(Quiz quiz);
}
