/*
 * Quiz type for QTI group quizzes: it extends QtiBaseQuizType, and its only override reports
 * QuizTypeKey.GROUP as the key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class QtiGroupQuizType extends QtiBaseQuizType {

    public QtiGroupQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }
}
