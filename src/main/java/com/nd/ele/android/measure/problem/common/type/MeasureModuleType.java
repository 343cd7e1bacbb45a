/*
 * Enum of answering-module kinds, each carrying a numeric string code. Two transferModuleType
 * overloads turn external input into a constant, either from that string code or from a category
 * string plus an integer type. Any unmatched input falls back to EXAM. isExam and isExercise then
 * group the constants, returning false for null.
 */
package com.nd.ele.android.measure.problem.common.type;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 考试模块的类型 枚举
 */
public enum MeasureModuleType implements Serializable {
    /**
     * 普通考试
     */
    EXAM("1"),
    /**
     * 自定义考试
     */
    EXAM_CUSTOM("2"),
    /**
     * 闯关考试
     */
    EXAM_BARRIER("3"),
    /**
     * 竞赛
     */
    EXAM_COMPETITION("4"),
    /**
     * 练习、错题、温故、
     */
    EXERCISE("5");

    /**
     * String code for the constant ("1" to "5"); getValue and the string overload of
     * transferModuleType both read it.
     */
    String mValue;

    MeasureModuleType(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断该答题模块 是否是考试
     */
    public static boolean isExam(MeasureModuleType value) {
        // Only EXAM_CUSTOM and EXAM_BARRIER give true; EXAM, EXAM_COMPETITION, EXERCISE and null
        // give false. The fall-through into default is harmless because default only breaks.
        boolean isExam = false;
        if (value != null) {
            switch (value) {
                case EXAM_CUSTOM:
                case EXAM_BARRIER:
                    isExam = true;
                default:
                    break;
            }
        }
        return isExam;
    }

    /**
     * 判断该答题模块 是否是练习、错题、温故
     */
    public static boolean isExercise(MeasureModuleType value) {
        // True only for EXERCISE; null and every other constant give false.
        boolean isExercise = false;
        if (value != null) {
            switch (value) {
                case EXERCISE:
                    isExercise = true;
                default:
                    break;
            }
        }
        return isExercise;
    }

    /***
     * Transfer module type
     * @param value MeasureModuleType value
     * @return MeasureModuleType
     */
    public static MeasureModuleType transferModuleType(String value) {
        // Each constant's code is compared against the input, so a null input returns false from
        // each equals instead of throwing. Example: "3" returns EXAM_BARRIER, while null, "" or
        // "9" reach the final else and return EXAM.
        if (EXAM.getValue().equals(value)) {
            return EXAM;
        } else if (EXAM_CUSTOM.getValue().equals(value)) {
            return EXAM_CUSTOM;
        } else if (EXAM_BARRIER.getValue().equals(value)) {
            return EXAM_BARRIER;
        } else if (EXAM_COMPETITION.getValue().equals(value)) {
            return EXAM_COMPETITION;
        } else if (EXERCISE.getValue().equals(value)) {
            return EXERCISE;
        } else {
            return EXAM;
        }
    }

    /***
     * Transfer module type
     * @param categoryStr MeasureModuleType value
     * @param type unique_key value
     * @return MeasureModuleType
     */
    @NonNull
    public static MeasureModuleType transferModuleType(String categoryStr, int type) {
        // The literal is the receiver, so a null categoryStr just fails the test. "exercise"
        // returns EXERCISE whatever type holds.
        if ("exercise".equals(categoryStr)) {
            return EXERCISE;
        }
        MeasureModuleType measureModuleType;
        // The int codes are offset from the string codes: type 1 gives EXAM_CUSTOM (code "2"), 2
        // gives EXAM_BARRIER ("3") and 3 gives EXAM_COMPETITION ("4"). Type 4, 0 or any other
        // value gives EXAM, which keeps the @NonNull promise.
        switch (type) {
            case 1:
                measureModuleType = EXAM_CUSTOM;
                break;
            case 2:
                measureModuleType = EXAM_BARRIER;
                break;
            case 3:
                measureModuleType = EXAM_COMPETITION;
                break;
            case 4:
            default:
                measureModuleType = EXAM;
                break;
        }
        return measureModuleType;
    }

    public String getValue() {
        return mValue;
    }
}
