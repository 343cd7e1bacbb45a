/*
 * Fallback QTI quiz type: it extends QtiBaseQuizType, and its only override reports
 * QuizTypeKey.UNKNOWN as the key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class QtiUnknownQuizType extends QtiBaseQuizType {

    public QtiUnknownQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.UNKNOWN;
    }
}
