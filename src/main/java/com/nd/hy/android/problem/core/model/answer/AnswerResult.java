/*
 * Declares two serializable checks on one answer: whether it is done and whether it is right.
 */
package com.nd.hy.android.problem.core.model.answer;

import java.io.Serializable;

/**
 * 无题型时判断答案完成与对错
 */
public interface AnswerResult extends Serializable {
    boolean isDone(Answer answer);

    boolean isRight(Answer answer);
}
