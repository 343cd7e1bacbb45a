/*
 * Shared base for QTI quiz types that judges answers only from the result already stored on the
 * user's answer. A nonzero result counts as done and exactly 1 counts as right. The correct answer
 * passed to isRight is never consulted, and a created user answer carries only this type.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

public abstract class QtiBaseQuizType implements QuizType {
    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public boolean isDone(Answer answer) {
        return answer.getResult() != 0;
    }

    @Override
    public boolean isRight(Answer correctAnswer, Answer userAnswer) {
        return userAnswer.getResult() == 1;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }
}
