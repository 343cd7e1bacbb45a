/*
 * Wraps the access-course request for one course id. query() and bind() both return network(), and
 * nothing is written locally, so every read goes through ClientApi.
 */
package com.nd.hy.android.elearning.course.data.store;

import rx.Observable;

public class CourseAccessStore extends BaseCourseStore<String>{

    private String mCourseId;

    private CourseAccessStore(String courseId) {
        this.mCourseId = courseId;
    }

    public static CourseAccessStore get(String courseId) {
        return new CourseAccessStore(courseId);
    }

    @Override
    public Observable<String> network() {
        return getClientApi().accessCourse(mCourseId);
    }

    @Override
    public Observable<String> query() {
        return network();
    }

    @Override
    public void saveToDisk(String model) {}

    @Override
    public Observable<String> bind() {
        return network();
    }
}
