/*
 * Exam subclass of BlankQuizType that adds no behavior; every rule comes from the base type.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.hy.android.problem.core.model.quiz.BlankQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 填空题（考试）
 */
public class ExamBlankQuizType extends BlankQuizType {

    public ExamBlankQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
