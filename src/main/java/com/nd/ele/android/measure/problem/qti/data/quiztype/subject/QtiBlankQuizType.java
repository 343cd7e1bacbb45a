/*
 * Quiz type for QTI fill-in-the-blank quizzes: it extends QtiBaseQuizType, and its only override
 * reports QuizTypeKey.BLANK as the key.
 */
package com.nd.ele.android.measure.problem.qti.data.quiztype.subject;

import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class QtiBlankQuizType extends QtiBaseQuizType {

    public QtiBlankQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }
}
