/*
 * Fetches a course document through getCourseNdrDoc for a course id and video id and forwards the
 * progress flag. Each result goes to saveToDisk, which keeps nothing. query() and bind() return
 * network(), so reads never come from a local table.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseDoc;

import rx.Observable;
import rx.functions.Action1;

public class CourseNdrDocStore extends BaseCourseStore<CourseDoc> {

    private String mCourseId;
    private String mVideoId;
    private boolean mNeedProgress;

    private CourseNdrDocStore(String courseId, String videoId, boolean progress) {
        this.mCourseId = courseId;
        this.mVideoId = videoId;
        this.mNeedProgress = progress;
    }

    public static CourseNdrDocStore get(String courseId, String videoId, boolean progress) {
        return new CourseNdrDocStore(courseId, videoId, progress);
    }

    @Override
    public Observable<CourseDoc> network() {
        // doOnNext hands every model, null included, to saveToDisk before subscribers receive it.
        return getClientApi().getCourseNdrDoc(mCourseId, mVideoId, mNeedProgress).doOnNext(new Action1<CourseDoc>() {
            @Override
            public void call(CourseDoc model) {
                saveToDisk(model);
            }
        });
    }

    @Override
    public Observable<CourseDoc> query() {
        return network();
    }

    @Override
    public void saveToDisk(CourseDoc model) {

    }

    @Override
    public Observable<CourseDoc> bind() {
        return network();
    }
}
