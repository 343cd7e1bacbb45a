/*
 * Quiz type for QTI multiple-choice quizzes: it extends QtiBaseQuizType, and its only override
 * reports QuizTypeKey.MULTI as the key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.object;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class QtiMultiQuizType extends QtiBaseQuizType {

    public QtiMultiQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }
}
