/*
 * Exam subclass of BriefQuizType that adds no behavior; every rule comes from the base type.
 */
package com.nd.ele.android.measure.problem.manager.quiztype;

import com.nd.hy.android.problem.core.model.quiz.BriefQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简答题（考试）
 */
public class ExamBriefQuizType extends BriefQuizType {

    public ExamBriefQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
