/*
 * Lists the answering modes, each with a distinct string code from "1" to "7", and maps a code
 * string back to its constant.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 答题模式
 */
public enum MeasureResponseType implements Serializable {

    NORMAL_RESPONSE("1"), CONTINUE_RESPONSE("2"), ALL_ANALYSE("3"), ERROR_ANALYSE("4"),
    REVIEW_RESPONSE("5"), BRUSH("6"),PASS_BARRIER("7");

    String mValue;

    MeasureResponseType(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the code that transferResponseType matches against, so getValue and the converter
     * round-trip for every constant.
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Checks codes "1" through "7" in order, and anything else, including null, becomes
     * NORMAL_RESPONSE. For example, "6" gives BRUSH and "8" gives NORMAL_RESPONSE. It carries no
     * non-null annotation, yet every path returns a constant.
     */
    public static MeasureResponseType transferResponseType(String measureResponseType) {
        return NORMAL_RESPONSE.getValue().equals(measureResponseType)
                ? NORMAL_RESPONSE : CONTINUE_RESPONSE.getValue().equals(measureResponseType)
                ? CONTINUE_RESPONSE : ALL_ANALYSE.getValue().equals(measureResponseType)
                ? ALL_ANALYSE : ERROR_ANALYSE.getValue().equals(measureResponseType)
                ? ERROR_ANALYSE : REVIEW_RESPONSE.getValue().equals(measureResponseType)
                ? REVIEW_RESPONSE : BRUSH.getValue().equals(measureResponseType)
                ? BRUSH : PASS_BARRIER.getValue().equals(measureResponseType)
                ? PASS_BARRIER: NORMAL_RESPONSE;

    }
}
