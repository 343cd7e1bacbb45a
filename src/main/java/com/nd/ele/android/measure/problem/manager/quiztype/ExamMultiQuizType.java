/*
 * Exam subclass of MultiQuizType that adds no behavior; every rule comes from the base type.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.hy.android.problem.core.model.quiz.choice.MultiQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多选题（考试）
 */
public class ExamMultiQuizType extends MultiQuizType {

    public ExamMultiQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
