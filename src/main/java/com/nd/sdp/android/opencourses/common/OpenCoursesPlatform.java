package com.nd.sdp.android.opencourses.common;

/**
 * Open course server per environment, used when the component config gives no host.
 */
public enum OpenCoursesPlatform implements IPlatform {
    DEV("http://elearning-course-api.dev.example"),
    TEST("http://elearning-course-api.test.example"),
    PRE_FORMAL("http://elearning-course-api.beta.example"),
    FORMAL("http://elearning-course-api.prod.example"),
    AWS("http://elearning-course-api.aws.example");

    private final String mBaseUrl;

    OpenCoursesPlatform(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }
}
