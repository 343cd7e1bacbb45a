/*
 * Base URLs for three backends (the single sign-on portal, the exam service and the resource
 * gateway) as string constants, each in release, test, dev and beta variants.
 */
package com.nd.hy.android.ele.exam.common;

/**
 * 所有环境地址 就在这里定义了
 */
public class MeasureUrlConstants {

    // 系统单点平台的生产地址
    public static final String WEB_FRONT_RELEASE = "http://portal.example";
    // 系统单点平台的测试地址
    public static final String WEB_FRONT_TEST = "http://portal-t.example";
    // 系统单点平台的开发地址
    public static final String WEB_FRONT_DEV = "http://portal-d.example";
    /**
     * The beta address follows the same naming pattern as the three commented variants above.
     */
    public static final String WEB_FRONT_BETA = "http://portal-b.example";

    // 考试后台的生产地址
    public static final String AUXO_EXAM_RELEASE = "http://quiz-api.example";
    // 考试后台的测试地址
    public static final String AUXO_EXAM_TEST = "http://quiz-api-t.example";
    // 考试后台的开发地址
    public static final String AUXO_EXAM_DEV = "http://quiz-api-d.example";
    public static final String AUXO_EXAM_BETA = "http://quiz-api-b.example";

    // 资源后台的生产地址
    public static final String RESOURCE_GATEWAY_RELEASE = "http://files-gw.example";
    // 资源后台的测试地址
    public static final String RESOURCE_GATEWAY_TEST = "http://files-gw-t.example";
    // 资源后台的开发地址
    public static final String RESOURCE_GATEWAY_DEV = "http://files-gw-d.example";
    public static final String RESOURCE_GATEWAY_BETA = "http://files-gw-b.example";

    /**
     * All members are static, so an instance carries no state of its own.
     */
    public MeasureUrlConstants() {

    }
}
