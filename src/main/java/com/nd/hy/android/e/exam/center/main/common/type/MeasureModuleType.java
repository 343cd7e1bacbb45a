/*
 * Enumerates the module kinds a measurement can belong to, each tied to a numeric string code. It
 * converts either such a code, or a type plus subtype pair, back into a constant. Both converters
 * are annotated non-null and fall back to EXAM instead of returning null.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public enum MeasureModuleType implements Serializable {

    EXAM("1"), EXAM_CUSTOM("2"), EXAM_BARRIER("3"), EXAM_COMPETITION("4"), EXERCISE("5");

    /**
     * The code string that the single-argument transferModuleType compares input against.
     */
    String mValue;

    MeasureModuleType(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return mValue;
    }

    @NonNull
    public static MeasureModuleType transferModuleType(String moduleType) {
        // Tests the codes in declaration order and falls back to EXAM, so null, an empty string,
        // or an unknown code such as "9" all yield EXAM. Equals is called on the constant's value
        // rather than on the input, so null input does not throw.
        return EXAM.getValue().equals(moduleType) ? EXAM : EXAM_CUSTOM.getValue().equals(moduleType)
                ? EXAM_CUSTOM : EXAM_BARRIER.getValue().equals(moduleType)
                ? EXAM_BARRIER : EXAM_COMPETITION.getValue().equals(moduleType)
                ? EXAM_COMPETITION : EXERCISE.getValue().equals(moduleType) ? EXERCISE : EXAM;
    }

    @NonNull
    public static MeasureModuleType transferModuleType(String type, int subType) {
        MeasureModuleType measureModuleType;

        // The type "exercise" wins regardless of subType. For example, ("exercise", 2) gives
        // EXERCISE, while ("exam", 2) gives EXAM_BARRIER.
        if ("exercise".equals(type)) {
            measureModuleType = MeasureModuleType.EXERCISE;
        } else {
            // subType: 1 自定义考试, 2 闯关考试, 3 竞赛考试, 其他为普通考试
            switch (subType) {
                // subType numbering differs from the enum codes. subType 2 gives EXAM_BARRIER,
                // whose code is "3", and subType 1 gives EXAM_CUSTOM, whose code is "2". Any other
                // value, including 0 or a negative number, gives EXAM.
                case 2:
                    measureModuleType = MeasureModuleType.EXAM_BARRIER;
                    break;
                case 1:
                    measureModuleType = MeasureModuleType.EXAM_CUSTOM;
                    break;
                case 3:
                    measureModuleType = MeasureModuleType.EXAM_COMPETITION;
                    break;
                default:
                    measureModuleType = MeasureModuleType.EXAM;
                    break;
            }

        }

        return measureModuleType;
    }
}
