/*
 * Enum of answering response styles, each tied to a numeric string code from "1" to "7".
 * transferResponseType maps a code back to its constant and falls back to NORMAL_RESPONSE for
 * anything it does not recognize. getValue exposes the code in the other direction.
 */
package com.nd.ele.android.measure.problem.common.type;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/***
 * 考试模块商业逻辑类型 枚举
 */
public enum MeasureResponseType implements Serializable {
    /**
     * 普通反馈
     */
    NORMAL_RESPONSE("1"),
    /**
     * 连续反馈
     */
    CONTINUE_RESPONSE("2"),

    /**
     * 全部解析型
     */
    ALL_ANALYSE("3"),
    /**
     * 错误解析型
     */
    ERROR_ANALYSE("4"),
    /**
     * 温故型
     */
    REVIEW_RESPONSE("5"),
    /**
     * 刷题型
     */
    BRUSH("6"),
    /**
     * 闯关型
     */
    PASS_BARRIER("7");

    String mValue;

    MeasureResponseType(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 类型转换
     */
    public static MeasureResponseType transferResponseType(String value) {
        // The constants' codes are the equals receivers, so a null input is accepted. Example: "6"
        // returns BRUSH, while null or "8" falls through to NORMAL_RESPONSE.
        if (NORMAL_RESPONSE.getValue().equals(value)) {
            return NORMAL_RESPONSE;
        } else if (CONTINUE_RESPONSE.getValue().equals(value)) {
            return CONTINUE_RESPONSE;
        } else if (ALL_ANALYSE.getValue().equals(value)) {
            return ALL_ANALYSE;
        } else if (ERROR_ANALYSE.getValue().equals(value)) {
            return ERROR_ANALYSE;
        } else if (REVIEW_RESPONSE.getValue().equals(value)) {
            return REVIEW_RESPONSE;
        } else if (BRUSH.getValue().equals(value)) {
            return BRUSH;
        } else if (PASS_BARRIER.getValue().equals(value)) {
            return PASS_BARRIER;
        } else {
            return NORMAL_RESPONSE;
        }
    }

    public String getValue() {
        return mValue;
    }
}
