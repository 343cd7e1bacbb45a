/*
 * Fetches video details for a course id and video id through getCourseNdrVideo and passes the
 * progress flag unchanged. Results pass through saveToDisk, which keeps nothing. query() and
 * bind() both return network(), so reads never come from a local store.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrVideoStore extends BaseCourseStore<CourseVideo> {

    private String mCourseId;
    private String mVideoId;
    private boolean mNeedProgress;

    private CourseNdrVideoStore(String courseId, String videoId, boolean progress) {
        this.mCourseId = courseId;
        this.mVideoId = videoId;
        this.mNeedProgress = progress;
    }

    public static CourseNdrVideoStore get(String courseId, String videoId, boolean progress) {
        return new CourseNdrVideoStore(courseId, videoId, progress);
    }

    @Override
    public Observable<CourseVideo> network() {
        // doOnNext runs saveToDisk on each model, null included, before the model is delivered
        // downstream.
        return getClientApi().getCourseNdrVideo(mCourseId, mVideoId, mNeedProgress).doOnNext(new Action1<CourseVideo>() {
            @Override
            public void call(CourseVideo model) {
                saveToDisk(model);
            }
        });
    }

    @Override
    public Observable<CourseVideo> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseVideo model) {

    }

    @Override
    public Observable<CourseVideo> bind() {
        return network();
    }
}
