/*
 * String codes for the kinds of learning resource; they are compared as exact text, and some use
 * underscores while others use hyphens.
 */
package com.nd.hy.android.elearning.mystudy.config;

/**
 *
 * 资源的类型列表
 */
public class LearningUtilSupportTypeConstants {
   /** 普通课程存储类型 */
    public static final String BUSINESS_COURSE = "business_course";
    /** 线上考试存储类型 */
    public static final String EXAM = "exam";
    /** 线下考试存储类型 */
    public static final String CUSTOM_EXAM="custom_exam";
    /** 标准化考试存储类型 */
    public static final String STANDARD_EXAM="standard_exam";
    /** 练习 */
    public static final String EXERCISE = "exercise";

    /** 培训 */
    public static final String AUXO_TRAIN = "auxo-train";
    /** 精品课程存储类型 */
    public static final String OPEN_COURSE = "open-course";
    /** 专题存储类型 */
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    /** 竞赛存储类型 */
    public static final String COMPETITION = "competition";
    /** 基础教育资源 */
    public static final String MOOC_GRADECOURSE = "mooc-gradecourse";
    /** 基础教育试卷 */
    public static final String MOOC_EXAM = "mooc-exam";
    /** 基础教育习题 */
    public static final String MOOC_EXERCISE = "mooc-exercise";

    /**
     * Every member is a static constant, so this public constructor is never needed to read them.
     */
    public LearningUtilSupportTypeConstants() {
    }
}
