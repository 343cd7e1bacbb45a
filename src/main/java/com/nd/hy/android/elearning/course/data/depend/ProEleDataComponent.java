/*
 * Declares no members beyond those of EleCourseDataManagerComponent.
 */
package com.nd.hy.android.elearning.course.data.depend;

public interface ProEleDataComponent extends EleCourseDataManagerComponent {
}
