/*
 * Fetches one course video from the client API by course and video id, forwarding a boolean flag
 * fixed at construction. Each emitted video goes to saveToDisk, which stores nothing, so bind and
 * query fetch again.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseVideo;

import rx.Observable;
import rx.functions.Action1;

public class CourseVideoStore extends BaseCourseStore<CourseVideo> {
    private String mCourseId;
    private String mVideoId;

    /**
     * Forwarded unchanged as the third argument of getCourseVideo on every call.
     */
    private boolean mNeedProgress;

    private CourseVideoStore(String courseId, String videoId, boolean needProgress) {
        this.mCourseId = courseId;
        this.mVideoId = videoId;
        this.mNeedProgress = needProgress;
    }

    public static CourseVideoStore get(String courseId, String videoId, boolean needProgress) {
        return new CourseVideoStore(courseId, videoId, needProgress);
    }

    @Override
    public Observable<CourseVideo> network() {
        // saveToDisk is called for every emitted value, without a null check, before subscribers
        // receive it.
        return getClientApi().getCourseVideo(mCourseId, mVideoId, mNeedProgress).doOnNext(new Action1<CourseVideo>() {
            @Override
            public void call(CourseVideo data) {
                saveToDisk(data);
            }
        });
    }

    @Override
    public Observable<CourseVideo> bind() {
        return network();
    }

    @Override
    public Observable<CourseVideo> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseVideo data) {

    }
}
