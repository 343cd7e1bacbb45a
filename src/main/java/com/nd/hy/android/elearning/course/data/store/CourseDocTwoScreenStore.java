/*
 * Fetches the two-screen document for a course id and resource id from ClientApi. Results go
 * through saveToDisk, which stores nothing. query() and bind() both return network(), so reads
 * never come from a local table.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;

import rx.Observable;
import rx.functions.Action1;

public class CourseDocTwoScreenStore extends BaseCourseStore<CourseDocTwoScreen> {

    private String mCourseId;
    private String mResourceId;

    private CourseDocTwoScreenStore(String courseId, String resourceId) {
        this.mCourseId = courseId;
        this.mResourceId = resourceId;
    }

    public static CourseDocTwoScreenStore get(String courseId, String resourceId) {
        return new CourseDocTwoScreenStore(courseId, resourceId);
    }

    @Override
    public Observable<CourseDocTwoScreen> network() {
        // Each emitted model, null included, reaches saveToDisk before it is delivered downstream.
        return getClientApi().getCourseDocTwoScreen(mCourseId, mResourceId).doOnNext(new Action1<CourseDocTwoScreen>() {
            @Override
            public void call(CourseDocTwoScreen model) {
                saveToDisk(model);
            }
        });
    }

    @Override
    public Observable<CourseDocTwoScreen> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseDocTwoScreen model) {

    }

    @Override
    public Observable<CourseDocTwoScreen> bind() {
        return network();
    }
}
