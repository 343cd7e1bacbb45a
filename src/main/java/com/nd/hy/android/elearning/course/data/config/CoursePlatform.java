/*
 * Server settings for the course data layer: base URL and mock switch.
 */
package com.nd.hy.android.elearning.course.data.config;

public interface CoursePlatform {
    String getBaseUrl();

    boolean isMock();
}
