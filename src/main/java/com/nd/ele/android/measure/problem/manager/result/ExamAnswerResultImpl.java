/*
 * Exam variant of AnswerResultImpl; its one override makes isGroupDoneByAll return false, and all
 * other completion and correctness rules come from the base class.
 */
package com.nd.ele.android.measure.problem.manager.result;

import com.nd.hy.android.problem.core.model.answer.AnswerResultImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试中无题型答案的完成与对错判断：组合题答了任一子题即算作答
 */
public class ExamAnswerResultImpl extends AnswerResultImpl {

    public ExamAnswerResultImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isGroupDoneByAll() {
        return false;
    }
}
