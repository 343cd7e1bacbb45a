/*
 * Fetches VR content for a course id and VR id through getCourseNdrVR. Results pass through
 * saveToDisk, which keeps nothing. query() and bind() return network(), so no cached copy is ever
 * read.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVR;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrVRStore extends BaseCourseStore<CourseVR> {

    private String mCourseId;
    private String mVRId;

    private CourseNdrVRStore(String courseId, String vrId) {
        this.mCourseId = courseId;
        this.mVRId = vrId;
    }

    public static CourseNdrVRStore get(String courseId, String vrId) {
        return new CourseNdrVRStore(courseId, vrId);
    }

    @Override
    public Observable<CourseVR> network() {
        // Every emitted model reaches saveToDisk before subscribers see it.
        return getClientApi().getCourseNdrVR(mCourseId, mVRId).doOnNext(new Action1<CourseVR>() {
            @Override
            public void call(CourseVR model) {
                saveToDisk(model);
            }
        });
    }

    @Override
    public Observable<CourseVR> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseVR model) {
    }

    @Override
    public Observable<CourseVR> bind() {
        return network();
    }
}
