/*
 * Keeps every answer rule it inherits from MultiQuizType; its only override is getTypeKey, which
 * reports QuizTypeKey.INDETERMINATE, so code that reads the key tells the two types apart.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 不定项选择题：选法同多选题
 */
public class IndeterminateQuizType extends MultiQuizType {

    public IndeterminateQuizType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.INDETERMINATE;
    }
}
