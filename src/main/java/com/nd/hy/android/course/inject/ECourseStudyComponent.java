/*
 * Adds no members and only gives CourseStudyComponent a type of its own.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;

public interface ECourseStudyComponent extends CourseStudyComponent {
}
