/*
 * Quiz type for QTI brief-answer quizzes: it extends QtiBaseQuizType, and its only override
 * reports QuizTypeKey.BRIEF as the key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.subject;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class QtiBriefQuizType extends QtiBaseQuizType {

    public QtiBriefQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }
}
