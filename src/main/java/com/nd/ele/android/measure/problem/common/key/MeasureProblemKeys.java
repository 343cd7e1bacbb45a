/*
 * String constants whose values spell out their own field names, so code that stores and reads a
 * value can name the same key by identifier rather than by a repeated literal. The class holds no
 * state; its constructor does nothing at run time.
 */
package com.nd.ele.android.measure.problem.common.key;

import com.nd.sdp.imapp.fix.Hack;

public class MeasureProblemKeys {
    public static final String USER_EXAM = "USER_EXAM";
    public static final String PROBLEM_CONTEXT = "PROBLEM_CONTEXT";
    public static final String MEASURE_PROBLEM_CONFIG = "MEASURE_PROBLEM_CONFIG";
    public static final String PROBLEM_POSITION = "PROBLEM_POSITION";
    public static final String CORRECT_QUESTION_LIST = "CORRECT_QUESTION_LIST";
    public static final String USER_ANSWER_ATTACHMENT = "USER_ANSWER_ATTACHMENT";
    public static final String USER_ANSWER_MARK = "USER_ANSWER_MARK";
    public static final String UPLOAD_INFO = "UPLOAD_INFO";
    public static final String ANSWER_CARD_INFO_LIST = "ANSWER_CARD_INFO_LIST";
    public static final String ERROR_ANSWER_CARD_INFO_LIST = "ERROR_ANSWER_CARD_INFO_LIST";
    public static final String IS_AUTO_SUBMIT = "IS_AUTO_SUBMIT";
    public static final String QUIZ_ID_MAP = "QUIZ_ID_MAP";
    public static final String QUIZ_CURRENT_POSITION = "QUIZ_CURRENT_POSITION";
    public static final String QUIZ_STANDARD_SCORE_VALUE = "QUIZ_STANDARD_SCORE_VALUE";
    /**
     * 作答的来源，错误
     */
    public static final String ANSWER_OBTAIN_TYPE = "ANSWER_OBTAIN_TYPE";

    public MeasureProblemKeys() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
