/*
 * Fetches VR content for a course from the client API and hands each emitted value to saveToDisk,
 * which stores nothing. bind and query simply repeat the network call.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;

import rx.Observable;
import rx.functions.Action1;

public class CourseVRStore extends BaseCourseStore<CourseVR> {
    private String mCourseId;
    private String mVRId;

    private CourseVRStore(String courseId, String vrId) {
        this.mCourseId = courseId;
        this.mVRId = vrId;
    }

    public static CourseVRStore get(String courseId, String vrId) {
        return new CourseVRStore(courseId, vrId);
    }

    @Override
    public Observable<CourseVR> network() {
        // The save runs as a side effect before subscribers receive each value, with no null
        // check.
        return getClientApi().getCourseVR(mCourseId, mVRId).doOnNext(new Action1<CourseVR>() {
            @Override
            public void call(CourseVR data) {
                saveToDisk(data);
            }
        });
    }

    @Override
    public Observable<CourseVR> bind() {
        return network();
    }

    @Override
    public Observable<CourseVR> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseVR data) {

    }
}
