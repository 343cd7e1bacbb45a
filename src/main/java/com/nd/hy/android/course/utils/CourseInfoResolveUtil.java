/*
 * Decides from a course's status code and regist type whether it can be learned.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

public class CourseInfoResolveUtil {
    public CourseInfoResolveUtil() {
    }

    /**
     * 根据课程详情接口是否可以学习
     *
     * @param courseInfo 课程详情
     * @return true: 可以  false:不可以
     */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        // Any status other than 20 or 0, such as 23, means not learnable; courseInfo must not be
        // null.
        switch (courseInfo.getStatusCode()) {
            case 20:
                return true;
            case 0:
                return courseInfo.getCourseRegistType() == 1;
            default:
                return false;
        }
    }
}
