/*
 * Defines the display-mode constants for a problem screen and classifies each mode as answering or
 * analysis. SINGLE_RESPONSE_ANALYSE is the only mode decided per quiz: it counts as analysis when
 * the quiz shows its result and as answering otherwise, so isAnalyseType and isResponseType never
 * both return true. The ShowType annotation restricts int parameters to these five values at
 * compile time only.
 */
package com.nd.hy.android.problem.core.model;

import android.support.annotation.IntDef;

import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProblemType {
    /**
     * 正常答题样式
     */
    public static final int NORMAL_RESPONSE = 1;
    /**
     * 最近一次作答（回顾）的样式
     */
    public static final int REVIEW_RESPONSE = 2;
    /**
     * 单个习题解析展示样式（答题过程展示）时的样式
     */
    public static final int SINGLE_RESPONSE_ANALYSE = 3;
    /**
     * 所有习题解析展示样式
     */
    public static final int ALL_ANALYSE = 17;
    /**
     * 仅错题解析展示样式
     */
    public static final int ERROR_ANALYSE = 16;

    /**
     * 是否解析类型
     */
    public static boolean isAnalyseType(Quiz quiz, int showType) {
        switch (showType) {
            case SINGLE_RESPONSE_ANALYSE:
                // A null quiz gives false here and in isResponseType, so SINGLE_RESPONSE_ANALYSE
                // with no quiz is neither type.
                return quiz != null && quiz.isShowResult();
            case ALL_ANALYSE:
            case ERROR_ANALYSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否为答题类型
     */
    public static boolean isResponseType(Quiz quiz, int showType) {
        switch (showType) {
            case NORMAL_RESPONSE:
            case REVIEW_RESPONSE:
                return true;
            case SINGLE_RESPONSE_ANALYSE:
                return quiz != null && !quiz.isShowResult();
            default:
                return false;
        }
    }

    /**
     * 界面展示样式
     */
    @IntDef({NORMAL_RESPONSE, REVIEW_RESPONSE, SINGLE_RESPONSE_ANALYSE, ALL_ANALYSE, ERROR_ANALYSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }
}
